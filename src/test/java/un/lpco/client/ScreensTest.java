/*
 * Builds the LPCO window through DocumentLoader, drives its Swing components as a user would, then
 * checks both the components and the D_Lpco fields behind them. open stores the window, its
 * document and the selected page in fields that editor, type, addItem and select all use, so a
 * test must call open first. editor finds a field's editor by its ElfField tooltip, and type
 * enters text and posts an action event the way Enter does. shown reads a cell as its renderer
 * draws it. reset clears the option-pane answer and returns the locale to English so each test
 * starts alike.
 */
package un.lpco.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import so.i18n.IntlObj;
import so.kernel.client.DocumentLoader;
import so.kernel.client.KVisualDocument;
import so.kernel.client.VisualForm;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.SubDataSet;
import un.lpco.D_Lpco;
import un.lpco.client.swing.KTable;
import un.lpco.writeoff.client.VP_LpcoWriteoff;

/** The LPCO window as the host builds it: forms, pages, facets and the item table. */
class ScreensTest {
	private VD_Lpco vd;
	private D_Lpco doc;
	private VP_Lpco page;

	private void open(String operation, String status) {
		vd = (VD_Lpco) DocumentLoader.open("un.lpco.D_Lpco", operation, null, status);
		doc = (D_Lpco) vd.getDocument();
		// The item table and the tooltip-labelled fields belong to this page.
		page = (VP_Lpco) vd.getSelectedForm().getSelectedPage();
	}

	/** The editor of the page field placed with this text. */
	private static JComponent editor(ElfVisualPage p, String text) {
		// Only the page's direct children are searched; a field placed deeper is not found, and
		// the AssertionError names the missing text.
		for (Component c : p.getComponents())
			if (c instanceof ElfField && text.equals(((ElfField) c).getToolTipText()))
				return ((ElfField) c).getEditor();
		throw new AssertionError(text);
	}

	/** Types into the field's text component and presses Enter. */
	private void type(String field, String text) {
		JComponent c = editor(page, field);
		// Some editors are a container whose first child is the text field, as the lookups are;
		// others are the text field itself.
		JTextField t = (JTextField) (c instanceof JTextField ? c : c.getComponent(0));
		t.setText(text);
		// postActionEvent runs the field's action listeners as Enter would, and that is when the
		// typed text reaches the data field.
		t.postActionEvent();
	}

	private void addItem(String tar, String dsc) {
		DataSet tmp = doc.ds("TMP");
		// A null tariff leaves TAR unchanged, so an add can be tried after a refused tariff.
		if (tar != null)
			tmp.de("TAR").tryToSetContent(tar);
		tmp.de("ORG").tryToSetContent("FR");
		tmp.de("DSC").tryToSetContent(dsc);
		tmp.de("UOM").tryToSetContent("KGM");
		tmp.de("QTY_REQ").tryToSetContent(1500.0);
		// As the tests show, firing 1080 on the document adds a table row when the fields hold
		// valid values and adds none when TAR is null.
		doc.fire(new KernelEvent(doc, 1080));
	}

	private void select(int... rows) {
		// Clearing first means the selection holds only the rows given here; with no rows given,
		// nothing is selected.
		page.getTable().clearSelection();
		for (int r : rows)
			page.getTable().addRowSelectionInterval(r, r);
	}

	private static String shown(JTable t, int row, int column) {
		// Going through prepareRenderer yields the formatted text, so 1500.0 reads 1,500.
		return ((JLabel) t.prepareRenderer(t.getCellRenderer(row, column), row, column)).getText();
	}

	@AfterEach
	void reset() {
		System.clearProperty("koptionpane.answer");
		IntlObj.setLocale(Locale.ENGLISH);
	}

	@Test
	void itemTableFollowsLitmThroughAddUpdateAndDelete() {
		open("New", null);
		JTable table = page.getTable();
		addItem("1209109000", "SEED");
		assertEquals(1, table.getRowCount());
		assertEquals("SEED", table.getValueAt(0, 0));
		// Stored as 1500.0 and rendered with a grouping separator.
		assertEquals("1,500", shown(table, 0, 2));

		select(0);
		doc.fire(new KernelEvent(doc, 1029));
		doc.ds("TMP").de("DSC").tryToSetContent("BEET SEED");
		type("Qty Requested", "15OO"); // refused, so Update finds no quantity
		select(0);
		doc.fire(new KernelEvent(doc, 1030));
		assertEquals("SEED", table.getValueAt(0, 0));
		// Once the quantity is valid, the same update passes and replaces the description.
		type("Qty Requested", "1500");
		select(0);
		doc.fire(new KernelEvent(doc, 1030));
		assertEquals("BEET SEED", table.getValueAt(0, 0));

		select(0);
		// With this answer set, firing 1081 removes the selected row.
		System.setProperty("koptionpane.answer", "0");
		doc.fire(new KernelEvent(doc, 1081));
		assertEquals(0, table.getRowCount());
	}

	@Test
	void writeOffDetailsOnlyUnderView() {
		open("New", null);
		// New has three forms; View under Permit Approved adds a fourth of class VF_SadInfo.
		assertEquals(3, vd.getForms().size());

		open("View", "Permit Approved");
		VisualForm last = vd.getForms().get(3);
		assertTrue(last instanceof VF_SadInfo);
		SubDataSet items = (SubDataSet) doc.ds("LITM");
		DataSet item = items.createDocument();
		item.de("DSC").tryToSetContent("SEED");
		item.de("QTY_OUT").tryToSetContent(2.5);
		items.addDocument(item);
		// The write-off table sits in a scroll pane that is the page's third component.
		JTable table = (JTable) ((javax.swing.JScrollPane) last.getSelectedPage().getComponent(2)).getViewport().getView();
		assertEquals(1, table.getRowCount());
		assertEquals("Qty Written-off", table.getColumnName(3));
		// Column 3 shows QTY_OUT, and 2.5 is rendered as is.
		assertEquals("2.5", shown(table, 0, 3));
	}

	@Test
	void replyPageLanguageChangeRebuildsPageAndSetsLocale() {
		open("New", null);
		VP_PermitReply reply = (VP_PermitReply) vd.getForms().get(1).getSelectedPage();
		// Kept so the check can show that the old editor is replaced rather than relabelled.
		JTextComponent before = (JTextComponent) editor(reply, "Process Status");
		IntlObj.setLocale(Locale.FRENCH);
		// The locale is set in IntlObj first; languageChanged then rebuilds the page with French
		// labels and records fr on the window.
		reply.languageChanged(Locale.FRENCH);

		assertEquals("fr", vd.locale);
		boolean french = false;
		for (Component c : reply.getComponents())
			french |= c instanceof JLabel && "Statut :".equals(((JLabel) c).getText());
		assertTrue(french);
		JTextComponent after = (JTextComponent) editor(reply, "Process Status");
		// Only the new editor is bound, so a field change reaches it and leaves the old one empty.
		assertNotSame(before, after);
		doc.ds("LIC").de("PMT_STA").tryToSetContent("PERMIT PENDING");
		assertEquals("PERMIT PENDING", after.getText());
		assertEquals("", before.getText());
	}

	@Test
	void popupEntriesFollowSelection() {
		open("New", null);
		addItem("1209109000", "SEED");
		addItem("0601100000", "BULBS");
		JMenuItem mi = new JMenuItem();
		// With no row selected, entry 0 is not offered.
		select();
		assertFalse(page.addMenuItem(null, mi, 0));
		select(1);
		assertTrue(page.addMenuItem(null, mi, 0));
		assertTrue(page.addMenuItem(null, mi, 1));
		// With two rows selected, entry 0 is still offered but entry 1 is not, so entry 1 needs a
		// single selection.
		select(0, 1);
		assertTrue(page.addMenuItem(null, mi, 0));
		assertFalse(page.addMenuItem(null, mi, 1));
	}

	@Test
	void userEditsReachFieldsAndFireTheirRules() {
		open("New", null);
		AbstractButton other = (AbstractButton) editor(page, "Other");
		// Checking the box sets USE_OTH and asks for a description through its tooltip; the
		// tooltip returns to its label once text is typed.
		other.doClick();
		assertEquals(Boolean.TRUE, doc.ds("LIC").de("USE_OTH").getContent());
		JComponent dsc = editor(page, "Other Description");
		assertEquals("Please enter other usage", dsc.getToolTipText());
		type("Other Description", "trials");
		assertEquals("Other Description", dsc.getToolTipText());
		// Unchecking keeps the description's tooltip and puts Usage required on the checkbox.
		other.doClick();
		assertEquals("Other Description", dsc.getToolTipText());
		assertEquals("Usage required", other.getToolTipText());
		for (Component c : page.getComponents())
			if (c instanceof JRadioButton && ((JRadioButton) c).getText().equals("Air"))
				((JRadioButton) c).doClick();
		assertEquals("Air", doc.ds("LIC").de("CNV_MNS").getContent());

		// A non-number leaves the content null with Number expected as the first message; a valid
		// entry then clears the messages.
		type("Qty Requested", "12a");
		assertNull(doc.ds("TMP").de("QTY_REQ").getContent());
		assertEquals("Number expected", doc.ds("TMP").de("QTY_REQ").getMessages().get(0));
		type("Qty Requested", "12");
		assertEquals(12.0, doc.ds("TMP").de("QTY_REQ").getContent());
		assertTrue(doc.ds("TMP").de("QTY_REQ").getMessages().isEmpty());
	}

	@Test
	void lookupsCheckTheTableAndFillTheirPartners() {
		open("New", null);
		// Lower case is accepted and upper-cased, and the country name fills SPL_CTY_NAM, while
		// the item origin ORG stays null.
		type("Supplier Country", "fr");
		assertEquals("FR", doc.ds("LIC").de("SPL_CTY").getContent());
		assertEquals("France", doc.ds("LIC").de("SPL_CTY_NAM").getContent());
		assertNull(doc.ds("TMP").de("ORG").getContent());
		type("Supplier Country", "xx");
		type("Supplier Country", "xx"); // leaving the field keeps it refused
		assertNull(doc.ds("LIC").de("SPL_CTY").getContent());
		assertEquals(List.of("Unknown value: xx"), doc.ds("LIC").de("SPL_CTY").getMessages());

		DataSet tmp = doc.ds("TMP");
		Object uom = tmp.de("UOM").getContent();
		type("Tariff", "0302111000"); // not in the LPCO schedule
		assertNull(tmp.de("TAR").getContent());
		// A refused tariff leaves UOM as it was.
		assertEquals(uom, tmp.de("UOM").getContent());
		assertEquals(List.of("Unknown value: 0302111000"), tmp.de("TAR").getMessages());
		// With TAR null, the add gives no row.
		addItem(null, "SEED");
		assertEquals(0, page.getTable().getRowCount());
		doc.fire(new KernelEvent(doc, 1031)); // the editor cleared by code
		assertEquals(List.of(), tmp.de("TAR").getMessages());
		assertEquals("", ((JTextField) editor(page, "Tariff").getComponent(0)).getText());

		type("Tariff", "1209109000");
		// Every combo box on the page must show KGM, the unit this tariff sets.
		for (Component c : page.getComponents())
			if (c instanceof JComboBox)
				assertEquals("KGM", ((JComboBox<?>) c).getSelectedItem());
	}

	@Test
	void writeOffWindowShowsItsTitledPage() {
		// The write-off document is opened on its own as New with no status.
		KVisualDocument w = DocumentLoader.open("un.lpco.writeoff.D_LpcoWriteoff", "New", null, null);
		ElfVisualPage p = w.getSelectedForm().getSelectedPage();
		assertTrue(p instanceof VP_LpcoWriteoff);
		// The leading space is part of the title text.
		assertEquals(" Lpco Writeoff Status", ((JLabel) p.getComponent(0)).getText());
	}

	@Test
	void tableRenderersFormatDatesAndNumbersAndCallTheModifier() throws Exception {
		List<Integer> modified = new ArrayList<>();
		// The modifier records the column of each rendered cell, so it must be called once for
		// each of the three cells.
		KTable t = new KTable((r, table, value, sel, focus, row, column) -> modified.add(column));
		t.setModel(new DefaultTableModel(new Object[][] { { new SimpleDateFormat("dd/MM/yyyy").parse("05/03/2026"),
				1234.5, "text" } }, new Object[] { "a", "b", "c" }) {
			public Class<?> getColumnClass(int column) {
				// Taking the class from row 0 makes KTable choose its date and number renderers.
				return getValueAt(0, column).getClass();
			}
		});
		// Dates render day/month/year, numbers get a grouping separator, and text passes through.
		assertEquals("05/03/2026", shown(t, 0, 0));
		assertEquals("1,234.5", shown(t, 0, 1));
		assertEquals("text", shown(t, 0, 2));
		assertEquals(List.of(0, 1, 2), modified);
	}

	@Test
	void disabledFieldDisablesItsComponent() {
		open("New", null);
		JComponent name = editor(page, "Supplier Name");
		// Disabling the data field disables its editor, without the test firing any event.
		doc.ds("LIC").de("SPL_NAM").setEnabled(false);
		assertFalse(name.isEnabled());
		doc.ds("LIC").de("SPL_NAM").setEnabled(true);
		assertTrue(name.isEnabled());
	}
}
