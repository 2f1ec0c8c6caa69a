// Stand-in for the desktop framework's dialogs (so.swing.KOptionPane): JOptionPane, or stdout and a set answer when headless.
package so.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class KOptionPane {

	/** Headless: prints the message and answers system property koptionpane.answer (default 0). */
	private static Integer headless(Object message) {
		if (!GraphicsEnvironment.isHeadless())
			return null;
		System.out.println("[dialog] " + message);
		return Integer.getInteger("koptionpane.answer", 0);
	}

	public static void showMessageDialog(Component parent, Object message) {
		if (headless(message) == null)
			JOptionPane.showMessageDialog(parent, message);
	}

	public static void showMessageDialog(Component parent, Object message, String title, int type) {
		if (headless(message) == null)
			JOptionPane.showMessageDialog(parent, message, title, type);
	}

	public static int showConfirmDialog(Component parent, Object message) {
		Integer answer = headless(message);
		return answer != null ? answer : JOptionPane.showConfirmDialog(parent, message);
	}

	public static int showConfirmDialog(Component parent, Object message, String title, int options, int type) {
		Integer answer = headless(message);
		return answer != null ? answer : JOptionPane.showConfirmDialog(parent, message, title, options, type);
	}
}
