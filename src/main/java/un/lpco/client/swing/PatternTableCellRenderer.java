/*
 * Base for renderers that turn a cell value into text with a Format that the subclass builds from
 * the stored pattern.
 */
package un.lpco.client.swing;

import java.text.Format;

/**
 * Renderer holding a format pattern, rendering empty strings and null as an
 * empty text.
 * 
 */

public abstract class PatternTableCellRenderer extends DefaultTableCellRenderer {
	private String pattern;

	public PatternTableCellRenderer(String pattern) {
		this(null, pattern);
	}

	public PatternTableCellRenderer(RendererModifier rendererModifier, String pattern) {
		super(rendererModifier);
		this.pattern = pattern;
	}

	@Override
	public void setValue(Object value) {
		String text;

		// The format is fetched on every call, even when the value turns out empty.
		Format format = getFormat(pattern);

		// Null and whitespace-only strings become empty text, and other strings are shown
		// unformatted. For example, "  " gives "" and "abc" gives "abc". Any non-string value goes
		// through the format.
		if (value != null
			&& (!(value instanceof String) || ((String) value).trim().length() != 0)) {
			text = value instanceof String ? (String) value : format.format(value);
		} else {
			text = "";
		}

		setText(text);
	}

	protected abstract Format getFormat(String pattern);
}
