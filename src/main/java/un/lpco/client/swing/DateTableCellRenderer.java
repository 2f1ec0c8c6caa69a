/*
 * Formats date cells through the shared FormatDictionary. getFormat unwraps the date format from
 * its proxy, and the base class applies it to non-blank values.
 */
package un.lpco.client.swing;

import java.text.Format;

import so.kernel.client.FormatDictionary;
import so.swing.i18n.format.DateFormatProxy;

/**
 * 
 * Renderer to use when a Date column exist.
 * 
 */

public class DateTableCellRenderer extends PatternTableCellRenderer {
	public DateTableCellRenderer(String pattern) {
		super(pattern);
	}

	public DateTableCellRenderer(RendererModifier rendererModifier, String pattern) {
		super(rendererModifier, pattern);
		// Only this constructor right-aligns the text; the single-argument one leaves the default
		// alignment.
		setHorizontalAlignment(RIGHT);
	}

	protected Format getFormat(String pattern) {
		return ((DateFormatProxy) FormatDictionary.getInstance().getDateFormat(pattern)).getDateFormat();
	}
}
