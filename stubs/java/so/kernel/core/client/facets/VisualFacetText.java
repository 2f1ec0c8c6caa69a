// Stand-in for the desktop framework's text facet: text, memo, date and number fields parsed by their format.
package so.kernel.core.client.facets;

import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import so.kernel.client.FormatDictionary;
import so.kernel.core.DataField;

public class VisualFacetText extends FieldFacet {
	/** Text formats: U upper case, X any or N digits, the maximum length, then *rows*columns for a memo. */
	private static final Pattern TEXT = Pattern.compile("(U?)([XN])(\\d+)(\\*\\d+\\*\\d+)?");

	protected final JTextComponent text;
	private final String format;
	private final ActionListener enter = e -> commit();
	private final FocusListener focus = new FocusAdapter() {
		public void focusLost(FocusEvent e) {
			commit();
		}
	};

	public VisualFacetText(DataField field, JTextComponent text, String format, JComponent... others) {
		super(field, components(text, others));
		this.text = text;
		this.format = format;
		if (text instanceof JTextField)
			((JTextField) text).addActionListener(enter);
		text.addFocusListener(focus);
		bind();
	}

	private static JComponent[] components(JComponent first, JComponent[] others) {
		JComponent[] all = new JComponent[others.length + 1];
		all[0] = first;
		System.arraycopy(others, 0, all, 1, others.length);
		return all;
	}

	/**
	 * Takes the typed text into the field (Enter or leaving the field). A text the field refuses
	 * never reaches it: the field is emptied, the text stays with the error.
	 */
	public void commit() {
		String s = text.getText().trim();
		try {
			edit(s.isEmpty() ? null : parse(s));
		} catch (IllegalArgumentException e) {
			edit(null);
			text.setText(s);
			error(e.getMessage());
		}
	}

	/** The value of the typed text by the format; IllegalArgumentException when it does not fit. */
	protected Object parse(String s) {
		if (format == null)
			return s;
		if (format.equals("Date")) {
			DateFormat f = FormatDictionary.getInstance().getDateFormat(format).getDateFormat();
			ParsePosition p = new ParsePosition(0);
			Date d = f.parse(s, p);
			if (d == null || p.getIndex() != s.length())
				throw new IllegalArgumentException("Date expected as dd/MM/yyyy");
			return d;
		}
		Matcher m = TEXT.matcher(format);
		if (!m.matches()) {
			ParsePosition p = new ParsePosition(0);
			Number n = FormatDictionary.getInstance().getNumericFormat(format).parse(s, p);
			if (n == null || p.getIndex() != s.length())
				throw new IllegalArgumentException("Number expected");
			if (n.doubleValue() < 0)
				throw new IllegalArgumentException("Positive number expected");
			return n.doubleValue();
		}
		if (m.group(2).equals("N") && !s.matches("\\d*"))
			throw new IllegalArgumentException("Digits only");
		if (s.length() > Integer.parseInt(m.group(3)))
			throw new IllegalArgumentException("At most " + m.group(3) + " characters");
		return m.group(1).isEmpty() ? s : s.toUpperCase();
	}

	protected void show(Object content) {
		String s;
		if (content instanceof Date)
			s = FormatDictionary.getInstance().getDateFormat("Date").getDateFormat().format(content);
		else if (content instanceof Number && format != null && !TEXT.matcher(format).matches() && !format.equals("Date")) {
			NumberFormat f = FormatDictionary.getInstance().getNumericFormat(format);
			s = f.format(content);
		} else
			s = content == null ? "" : content.toString();
		text.setText(s);
	}

	public void unbind() {
		super.unbind();
		if (text instanceof JTextField)
			((JTextField) text).removeActionListener(enter);
		text.removeFocusListener(focus);
	}
}
