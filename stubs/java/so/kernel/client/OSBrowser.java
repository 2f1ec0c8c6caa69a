// Stand-in for the desktop framework's browser launcher (so.kernel.client.OSBrowser): opens a URL with the desktop, else prints it.
package so.kernel.client;

import java.awt.Desktop;
import java.net.URI;

public class OSBrowser {
	/** The last URL handed over (tests read it). */
	public static String lastURL;

	public static void displayURL(String url) {
		lastURL = url;
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
				return;
			}
		} catch (Exception e) {
			System.out.println("OSBrowser: " + e);
		}
		System.out.println("OSBrowser: open " + url);
	}
}
