package un.lpco.client.swing;

import java.text.Format;

import so.kernel.client.FormatDictionary;

/**
 * Differs from the superclass in the getFormat method which always return a
 * numeric format
 * 
 */

public class NumberTableCellRenderer extends PatternTableCellRenderer {
	public NumberTableCellRenderer(String pattern) {
		super(pattern);
	}

	public NumberTableCellRenderer(RendererModifier rendererModifier, String pattern) {
		super(rendererModifier, pattern);
		setHorizontalAlignment(RIGHT);
	}

	/**
	 * Numeric formats come directly from the shared FormatDictionary, with no proxy cast as in the
	 * date renderer.
	 */
	protected Format getFormat(String pattern) {
		return FormatDictionary.getInstance().getNumericFormat(pattern);
	}
}
