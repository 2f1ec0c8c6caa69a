// Stand-in for the desktop framework's message lookup (so.i18n.IntlObj): resource bundles in the current locale.
package so.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class IntlObj {
	private static Locale locale = Locale.ENGLISH;

	public static void setLocale(Locale l) {
		locale = l;
	}

	/** The bundle's text for the key in the current locale, the key itself when absent. */
	public static String createMessage(String bundle, String key) {
		try {
			return ResourceBundle.getBundle(bundle, locale,
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES)).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
