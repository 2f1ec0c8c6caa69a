// Stand-in for the desktop framework's document window (so.kernel.client.KVisualDocument): forms in tabs, menus, error line.
package so.kernel.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

public class KVisualDocument extends JInternalFrame {
	private static final long serialVersionUID = 1L;
	/** Labels of the local events offered in the Actions menu (stubs/resources/actions.properties). */
	private static final Properties ACTIONS = new Properties();
	static {
		try (InputStream in = KVisualDocument.class.getResourceAsStream("/actions.properties")) {
			if (in != null)
				ACTIONS.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private Document document;
	private final List<VisualForm> forms = new ArrayList<>();
	private final JTabbedPane tabs = new JTabbedPane();
	private final JMenu actions = new JMenu("Actions");
	private final JMenu operations = new JMenu("Operations");
	private final JLabel status = new JLabel(" ");

	public KVisualDocument() {
		super("", true, true, true, true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		JMenuBar bar = new JMenuBar();
		bar.add(actions);
		bar.add(operations);
		setJMenuBar(bar);
		actions.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				fillActions();
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
		Sender.install(this);
		status.setForeground(Color.RED);
		getContentPane().add(tabs);
		getContentPane().add(status, BorderLayout.SOUTH);
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
				close();
			}
		});
	}

	/** The stand-in shows no help pages. */
	public void setHelp(String help) {
	}

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	/** Adds the window's forms (addForm). */
	public void initializeForms() {
	}

	/** Adds the form as a tab and runs its initializePages(). */
	public void addForm(VisualForm form) {
		forms.add(form);
		form.setVisualDocument(this);
		form.initializePages();
		tabs.addTab(form.getName(), form);
	}

	public List<VisualForm> getForms() {
		return new ArrayList<>(forms);
	}

	public VisualForm getSelectedForm() {
		return (VisualForm) tabs.getSelectedComponent();
	}

	/** The final actions valid now; filled by the sending part. */
	public JMenu getOperationsMenu() {
		return operations;
	}

	/** Shows the document's first field error on the status line. */
	public void showFirstError() {
		String m = document == null ? null : document.getFirstError();
		status.setText(m == null ? " " : m);
	}

	/** Fires DO_CLOSE_DOCUMENT on the document, then closes the window unless a rule consumed it. */
	public void close() {
		KernelEvent e = new KernelEvent(document, KernelEventConstants.DO_CLOSE_DOCUMENT);
		document.fire(e);
		if (!e.isConsumed())
			dispose();
	}

	/** The local events (1029-1106) that have rules and a label. */
	private void fillActions() {
		actions.removeAll();
		for (int id = 1029; id <= 1106; id++) {
			String label = ACTIONS.getProperty(String.valueOf(id));
			if (label != null && document.hasRules(id)) {
				final int event = id;
				JMenuItem item = new JMenuItem(label);
				item.addActionListener(e -> document.fire(new KernelEvent(document, event)));
				actions.add(item);
			}
		}
	}
}
