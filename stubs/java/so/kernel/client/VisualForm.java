// Stand-in for the desktop framework's form (so.kernel.client.VisualForm): a window tab holding pages.
package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import so.kernel.client.elf.ElfVisualPage;

public abstract class VisualForm extends JPanel {
	private static final long serialVersionUID = 1L;
	private KVisualDocument vd;
	private final List<ElfVisualPage> pages = new ArrayList<>();
	private final List<JScrollPane> scrolls = new ArrayList<>();
	private final JTabbedPane tabs = new JTabbedPane();

	public VisualForm() {
		super(new BorderLayout());
	}

	public VisualForm(String title) {
		this();
		setName(title);
	}

	/** Adds the form's pages (addPage). */
	public abstract void initializePages();

	/** Pages show in tabs when there are several, or always when this is true. */
	public boolean isTabbedPaneAlwaysVisible() {
		return false;
	}

	void setVisualDocument(KVisualDocument vd) {
		this.vd = vd;
	}

	public KVisualDocument getVisualDocument() {
		return vd;
	}

	/** Binds the page to the document, runs its initFacets() then initRules(), and shows it. */
	public void addPage(ElfVisualPage page) {
		page.setVisualForm(this);
		page.initFacets();
		page.initRules();
		pages.add(page);
		scrolls.add(new JScrollPane(page));
		removeAll();
		tabs.removeAll();
		if (pages.size() > 1 || isTabbedPaneAlwaysVisible()) {
			for (int i = 0; i < pages.size(); i++)
				tabs.addTab(pages.get(i).getName(), scrolls.get(i));
			add(tabs);
		} else
			add(scrolls.get(0));
		revalidate();
	}

	public List<ElfVisualPage> getPages() {
		return new ArrayList<>(pages);
	}

	public ElfVisualPage getSelectedPage() {
		if (pages.isEmpty())
			return null;
		return pages.get(tabs.getTabCount() > 0 ? Math.max(0, tabs.getSelectedIndex()) : 0);
	}
}
