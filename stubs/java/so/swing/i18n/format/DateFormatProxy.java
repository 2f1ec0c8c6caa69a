// Stand-in for the desktop framework's date format holder (so.swing.i18n.format.DateFormatProxy).
package so.swing.i18n.format;

import java.text.DateFormat;

public class DateFormatProxy {
	private final DateFormat format;

	public DateFormatProxy(DateFormat format) {
		this.format = format;
	}

	public DateFormat getDateFormat() {
		return format;
	}
}
