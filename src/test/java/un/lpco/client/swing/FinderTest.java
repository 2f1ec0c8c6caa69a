/*
 * Stores LPCO documents through Documents.perform, then checks a Finder's rows, its right-click
 * operation popup, and what a chosen operation opens. store builds a result set holding a normal
 * copy of the document and returns the id of the last listed entry, so it relies on each perform
 * appending to Documents.list. popupAt imitates a right-click by handing a button-3 press to each
 * OperationPopupMenu listener on the table and collecting the entries added. choose runs an
 * entry's action and polls VisualBinderManager for a new binder, because the document may open
 * after the action returns.
 */
package un.lpco.client.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

import so.kernel.client.Finder;
import so.kernel.client.KVisualDocument;
import so.kernel.client.VisualBinder;
import so.kernel.client.VisualBinderManager;
import so.kernel.client.VisualForm;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.Operation;
import so.kernel.core.SubDataSet;
import so.server.Documents;
import un.lpco.DS_LpcoItem;
import un.lpco.D_Lpco;

/** Find LPCO: the finder's rows, its operation popup and the documents it opens. */
class FinderTest {
	/**
	 * Static, so shared across tests; it is only read as a before and after difference, so its
	 * absolute value does not matter.
	 */
	private static final AtomicInteger refreshes = new AtomicInteger();

	/** Stores a new LPCO with one item through a final action; returns its stored id. */
	private static int store(int action) {
		DataSet result = new DataSet();
		// The normal set mirrors LITM as a numbered sub-data-set of DS_LpcoItem, which gives
		// copyFrom a place for the item.
		DataSet normal = new DataSet("normal", result);
		normal.addElement(new KNumberedSubDataSet("LITM", normal, DS_LpcoItem.class));
		D_Lpco doc = new D_Lpco();
		// Putting the action in the name lets each stored row be told apart in the finder.
		doc.ds("LIC").de("CMP_NAM").tryToSetContent("Finder Importer " + action);
		SubDataSet items = (SubDataSet) doc.ds("LITM");
		DataSet item = items.createDocument();
		item.de("TAR").tryToSetContent("0101210000");
		items.addDocument(item);
		normal.copyFrom(doc);
		result.addElement(normal);
		// Per the tests, action 269 gives a Permit Pending row and 261 one that opens as Permit
		// Stored.
		Documents.perform(doc, new Operation("final", action, null, "final", false, 1), result);
		List<Documents.Stored> all = Documents.list();
		// Takes the last entry, assuming perform appended the new one at the end.
		return all.get(all.size() - 1).id;
	}

	private static int row(Finder finder, int id) {
		for (int r = 0; r < finder.getTable().getRowCount(); r++)
			if (finder.getResultItem(r).getId() == id)
				return r;
		throw new AssertionError("stored document " + id + " not listed");
	}

	/** The entries of the finder's own popup for a row, as a right-click builds them. */
	private static List<JMenuItem> popup(Finder finder, int id) {
		Rectangle cell = finder.getTable().getCellRect(row(finder, id), 0, true);
		// One pixel into the cell, so the press falls on that row and not on the border above it.
		return popupAt(finder.getTable(), cell.y + 1);
	}

	private static List<JMenuItem> popupAt(KTable table, int y) {
		// Built as a button-3 press with the popup-trigger flag set at the given y, as a
		// right-click would be.
		MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 1, y, 1, true, MouseEvent.BUTTON3);
		JPopupMenu menu = new JPopupMenu();
		for (Object l : table.getMouseListeners())
			if (l instanceof OperationPopupMenu)
				((OperationPopupMenu) l).addMenuItem(click, menu);
		List<JMenuItem> out = new ArrayList<>();
		for (int i = 0; i < menu.getComponentCount(); i++)
			out.add((JMenuItem) menu.getComponent(i));
		return out;
	}

	private static List<String> labels(List<JMenuItem> items) {
		List<String> out = new ArrayList<>();
		for (JMenuItem i : items)
			out.add(i.getText());
		return out;
	}

	@Test
	void popupOffersTheOperationsOfTheRowStatusAndTheUserRights() {
		int stored = store(261);
		int pending = store(269);
		Finder finder = new Finder();
		assertEquals("Permit Pending", finder.getTable().getValueAt(row(finder, pending), 0));
		assertEquals("Finder Importer 269", finder.getTable().getValueAt(row(finder, pending), 3));
		assertEquals(List.of("View", "Update"), labels(popup(finder, stored)));
		assertEquals(List.of("View"), labels(popup(finder, pending)));
		KTable table = finder.getTable();
		// A press below the last row gives no entries.
		assertEquals(List.of(), popupAt(table, table.getRowCount() * table.getRowHeight() + 5)); // below the last row
		// With the same finder, switching to officer changes the offer for the pending row only;
		// finally clears the user so later tests run without one.
		System.setProperty("kernel.user", "officer");
		try {
			assertEquals(List.of("View", "Process"), labels(popup(finder, pending)));
			assertEquals(List.of("View", "Update"), labels(popup(finder, stored)));
		} finally {
			System.clearProperty("kernel.user");
		}
	}

	/** Chooses a popup entry and waits for the binder it starts (and its rule on 82). */
	private static VisualBinder choose(Finder finder, int id, String label) throws InterruptedException {
		int before = VisualBinderManager.getVisualBinders().size();
		for (JMenuItem item : popup(finder, id))
			if (item.getText().equals(label))
				item.getAction().actionPerformed(null);
		// Waits up to 200 polls of 50 ms for a new binder, then pauses 300 ms so the opened
		// document's rule can run.
		for (int i = 0; i < 200 && VisualBinderManager.getVisualBinders().size() == before; i++)
			Thread.sleep(50);
		Thread.sleep(300);
		List<VisualBinder> binders = VisualBinderManager.getVisualBinders();
		// The newest binder is taken as the one the action started.
		return binders.get(binders.size() - 1);
	}

	@Test
	void chosenOperationOpensTheStoredDocumentAndClosingRefreshesTheList() throws InterruptedException {
		int stored = store(261);
		Finder finder = new Finder() {
			// The override counts refreshes, so the check can show that closing a window refreshes
			// the list.
			public void refresh() {
				super.refresh();
				refreshes.incrementAndGet();
			}
		};
		VisualBinder update = choose(finder, stored, "Update");
		Document doc = update.getVisualDocument().getDocument();
		assertEquals("OC_UPDATE", doc.getOperationClassName());
		assertEquals("Permit Stored", doc.getDocumentStatus());
		assertEquals(1, ((SubDataSet) doc.ds("LITM")).countDocuments());
		assertEquals("Finder Importer 261", doc.ds("LIC").de("CMP_NAM").getContent());

		int before = refreshes.get();
		update.getVisualDocument().close();
		// Closing the update window refreshes the list once and removes its binder.
		assertEquals(before + 1, refreshes.get());
		assertTrue(!VisualBinderManager.getVisualBinders().contains(update));

		KVisualDocument view = choose(finder, stored, "View").getVisualDocument();
		List<String> forms = new ArrayList<>();
		for (VisualForm f : view.getForms())
			forms.add(f.getName());
		// Viewing a stored permit adds the write-off form.
		assertTrue(forms.contains("Write-off details"), forms.toString());
		view.close();
	}
}
