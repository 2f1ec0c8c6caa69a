// Stand-in for the desktop framework's format registry (so.kernel.client.FormatDictionary): number and date formats by pattern.
package so.kernel.client;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import so.swing.i18n.format.DateFormatProxy;

public class FormatDictionary {
	private static final FormatDictionary instance = new FormatDictionary();

	public static FormatDictionary getInstance() {
		return instance;
	}

	/** A decimal format; the framework's '@' marker and spaces are dropped and ".." read as ".". */
	public NumberFormat getNumericFormat(String pattern) {
		return new DecimalFormat(pattern.replaceAll("[@ ]", "").replace("..", "."));
	}

	/** "Date" is the day format dd/MM/yyyy; any other pattern is a SimpleDateFormat pattern. */
	public DateFormatProxy getDateFormat(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat("Date".equals(pattern) ? "dd/MM/yyyy" : pattern);
		f.setLenient(false);
		return new DateFormatProxy(f);
	}
}
