// Stand-in for the desktop framework's main window (so.kernel.client.DesktopMain): the start, its menus and document windows.
package so.kernel.client;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.Locale;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import so.hte.client.VD_HTE;
import so.i18n.IntlObj;
import so.kernel.client.elf.ElfVisualPage;

public class DesktopMain extends JFrame {
	private static final long serialVersionUID = 1L;
	private static DesktopMain instance;
	private final JDesktopPane desktop = new JDesktopPane();

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			instance = new DesktopMain();
			instance.setVisible(true);
		});
	}

	/** The running desktop, or null (headless, not started). */
	public static DesktopMain sharedInstance() {
		return instance;
	}

	private DesktopMain() {
		super("LPCO desktop");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setContentPane(desktop);
		JMenuBar bar = new JMenuBar();
		JMenu lpco = new JMenu("LPCO");
		item(lpco, "New LPCO application", () -> show(DocumentLoader.open("un.lpco.D_Lpco", "New", null, null)));
		item(lpco, "Find LPCO", this::findLpco);
		lpco.addSeparator();
		item(lpco, "LPCO types", this::lpcoTypes);
		item(lpco, "LPCO & permits schedule", this::lpcoSchedule);
		item(lpco, "LPCO write-off",
				() -> show(DocumentLoader.open("un.lpco.writeoff.D_LpcoWriteoff", "New", null, null)));
		JMenu language = new JMenu("Language");
		item(language, "English", () -> setLanguage(Locale.ENGLISH));
		item(language, "French", () -> setLanguage(Locale.FRENCH));
		bar.add(lpco);
		bar.add(language);
		setJMenuBar(bar);
		setSize(1100, 800);
		setLocationRelativeTo(null);
	}

	private static void item(JMenu menu, String label, Runnable action) {
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(e -> action.run());
		menu.add(item);
	}

	// Opens the Find LPCO window, in front.
	private void findLpco() {
		desktop.add(new Finder(), 0);
	}

	// Opens the LPCO types editor on its reference table.
	private void lpcoTypes() {
		show(VD_HTE.open("un.lpco.type.D_LpcoType", "HT_LIC_TYP_TAB"));
	}

	// Opens the LPCO & permits schedule editor on its reference table.
	private void lpcoSchedule() {
		show(VD_HTE.open("un.lpco.schedule.D_LpcoSchedule", "HT_LIC_SCH_TAB"));
	}

	/** Shows a document window in the desktop, sized to its content within the desktop. */
	public void show(KVisualDocument vd) {
		desktop.add(vd);
		Dimension d = vd.getHeight() == 0 ? vd.getPreferredSize() : vd.getSize();
		vd.setSize(Math.min(d.width, desktop.getWidth()), Math.min(d.height, desktop.getHeight()));
		vd.setVisible(true);
		try {
			vd.setSelected(true);
		} catch (PropertyVetoException e) {
			// the window stays unselected
		}
	}

	/** Sets the language and tells every page of every open window. */
	private void setLanguage(Locale l) {
		IntlObj.setLocale(l);
		for (JInternalFrame f : desktop.getAllFrames())
			if (f instanceof KVisualDocument)
				for (VisualForm form : ((KVisualDocument) f).getForms())
					for (ElfVisualPage page : form.getPages())
						page.languageChanged(l);
	}
}
