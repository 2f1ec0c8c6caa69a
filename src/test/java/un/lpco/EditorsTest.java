/*
 * Drives the schedule and type reference-table editors, and the LPCO export, import and print,
 * through their Swing pages. It finds components by tooltip or button text, as a user would, then
 * checks ReferenceTables rows, HTVerifier lookups and the files written. The helpers find, tip,
 * type and click walk the component tree, and type commits a field by posting an action event
 * after setting its text. The schedule test saves rows into a shared table, so the type test
 * measures counts against the size it first finds.
 */
package un.lpco;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import so.hte.client.VD_HTE;
import so.kernel.client.DocumentLoader;
import so.kernel.client.KVisualDocument;
import so.kernel.client.OSBrowser;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.HTVerifier;
import so.kernel.core.KernelEvent;
import so.kernel.core.SubDataSet;
import so.server.ReferenceTables;
import so.swing.KComboBox;
import un.lpco.schedule.client.VP_LpcoSchedule;

/** Jobs 16, 18, 19, 20: reference table editors, schedule print, XML export, import and print. */
class EditorsTest {

	/**
	 * Searches depth first in component order and returns the first match, or null when there is
	 * none. A matching container is returned without its children being searched.
	 */
	static Component find(Container c, Predicate<Component> p) {
		for (Component x : c.getComponents()) {
			Component found = p.test(x) ? x : x instanceof Container ? find((Container) x, p) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Matches the exact tooltip text and returns null when no component carries it.
	 */
	static Component tip(Container c, String tip) {
		return find(c, x -> x instanceof JComponent && tip.equals(((JComponent) x).getToolTipText()));
	}

	/** Types into the field with that tooltip and presses Enter. */
	static JTextField type(Container c, String tip, String text) {
		return type((JTextField) tip(c, tip), text);
	}

	/**
	 * postActionEvent notifies the field's ActionListeners as Enter would, so the typed text is
	 * committed to the bound element.
	 */
	static JTextField type(JTextField f, String text) {
		f.setText(text);
		f.postActionEvent();
		return f;
	}

	/**
	 * Clicks the first button, in tree order, whose text equals the given text exactly.
	 */
	static void click(Container c, String text) {
		((AbstractButton) find(c, x -> x instanceof AbstractButton && text.equals(((AbstractButton) x).getText()))).doClick();
	}

	/**
	 * The url must be a file URI, such as the one kept in OSBrowser.lastURL.
	 */
	static String read(String url) throws Exception {
		return Files.readString(new File(new URI(url)).toPath());
	}

	@Test
	void scheduleRowIsOfferedAsTariffOfItsAgencyAndPrinted() throws Exception {
		// Opens the HTE editor on HT_LIC_SCH_TAB with D_LpcoSchedule as its document. The first
		// page of its first form must be a VP_LpcoSchedule.
		VD_HTE vd = VD_HTE.open("un.lpco.schedule.D_LpcoSchedule", "HT_LIC_SCH_TAB");
		Container page = vd.getForms().get(0).getPages().get(0);
		assertTrue(page instanceof VP_LpcoSchedule);
		type(page, "Tariff", "0101210000");
		type(page, "Starting date", "01/01/2020");
		type(page, "Description", "horses");
		((KComboBox) tip(page, "Agency")).setSelectedItem("VET");
		click(vd, "Save");
		List<String[]> rows = ReferenceTables.table("HT_LIC_SCH_TAB");
		// The stored row runs agency, tariff, description, starting date, then an empty last
		// column. The description is upper-cased on save, so "horses" is stored as "HORSES".
		assertArrayEquals(new String[] { "VET", "0101210000", "HORSES", "01/01/2020", "" }, rows.get(rows.size() - 1));

		// Event 1034 prints the schedule as HTML and opens it through OSBrowser. The page must
		// hold the escaped title and the saved row as table cells.
		vd.getDocument().fire(new KernelEvent(vd.getDocument(), 1034));
		String html = read(OSBrowser.lastURL);
		assertTrue(html.contains("Lpco &amp; Permits Schedule</h2>")
				&& html.contains("<td>VET</td><td>0101210000</td><td>HORSES</td><td>01/01/2020</td><td></td>"), html);

		KVisualDocument lpco = DocumentLoader.open("un.lpco.D_Lpco", "New", null, null);
		DataSet lic = lpco.getDocument().ds("LIC"), tmp = lpco.getDocument().ds("TMP");
		// The tariff entry is the first child of the parent of the component whose tooltip is
		// LIC_TARNAM.
		JTextField tar = (JTextField) tip(lpco, "LIC_TARNAM").getParent().getComponent(0);
		// With type VET the tariff is accepted and UOM is filled with NMB. With FISH the same
		// tariff has no schedule row and gets "Unknown value".
		lic.de("TYP").tryToSetContent("VET");
		type(tar, "0101210000");
		assertEquals(List.of(), tmp.de("TAR").getMessages());
		assertEquals("NMB", tmp.de("UOM").getContent());
		lic.de("TYP").tryToSetContent("FISH");
		tmp.de("TAR").tryToSetContent(null);
		type(tar, "0101210000");
		assertEquals(List.of("Unknown value: 0101210000"), tmp.de("TAR").getMessages());

		// Saving with a null key adds a row. The assertions show that the eight-digit code leaves
		// TAR null and UOM empty.
		ReferenceTables.save("HT_LIC_SCH_TAB", null, new String[] { "LPCO", "01012100", "PONIES", "01/01/2020", "" });
		lic.de("TYP").tryToSetContent("LPCO");
		type(tar, "01012100"); // in the schedule, but not of the tariff's length
		assertNull(tmp.de("TAR").getContent());
		assertEquals("", tmp.de("UOM").getContent());
	}

	@Test
	void typeRecordAddedChangedAndDeleted() {
		VD_HTE vd = VD_HTE.open("un.lpco.type.D_LpcoType", "HT_LIC_TYP_TAB");
		Container page = vd.getForms().get(0).getPages().get(0);
		DataSet form = vd.getDocument().ds("Form");
		// Counts are compared with this starting size because the table already holds rows.
		int size = ReferenceTables.table("HT_LIC_TYP_TAB").size();
		click(vd, "New");
		// "plant" and "plant office" are typed in lower case but are found as PLANT and PLANT
		// OFFICE. The valid-from date lies in the past, so the lookup at the current date sees the
		// row.
		type(page, "Type", "plant");
		type(page, "Authority", "plant office");
		type(page, "Valid from", "01/02/2024");
		click(vd, "Save");
		assertEquals(List.of("PLANT OFFICE"), authority("PLANT"));

		// Selecting a list row loads that record into the Form data set.
		vd.getList().setRowSelectionInterval(0, 0);
		assertEquals("LPCO", form.de("LIC_TYP").getContent());
		// A bad date is typed and then another row is selected. The field shows that row's date
		// and no error is left, so the bad entry is dropped on the row change.
		JTextField validFrom = type(page, "Valid from", "31/02/2026x");
		vd.getList().setRowSelectionInterval(1, 1); // a record of the same Valid from
		assertEquals("01/01/2000", validFrom.getText());
		assertNull(vd.getDocument().getFirstError());
		vd.getList().setRowSelectionInterval(size - 1, size - 1);
		assertEquals("PLANT", form.de("LIC_TYP").getContent());
		type(page, "Authority", "plant board");
		// An invalid Valid to blocks the save, so the authority stays PLANT OFFICE. Once the field
		// is cleared the save goes through and updates the record in place, so the count is size
		// plus one, not plus two.
		JTextField validTo = type(page, "Valid to", "31/31");
		click(vd, "Save");
		assertEquals(List.of("PLANT OFFICE"), authority("PLANT"));
		type(validTo, "");
		click(vd, "Save");
		assertEquals(size + 1, ReferenceTables.table("HT_LIC_TYP_TAB").size());
		assertEquals(List.of("PLANT BOARD"), authority("PLANT"));

		// Delete removes the record, empties the lookup and clears LIC_TYP in the form.
		click(vd, "Delete");
		assertEquals(size, ReferenceTables.table("HT_LIC_TYP_TAB").size());
		assertEquals(List.of(), authority("PLANT"));
		assertNull(form.de("LIC_TYP").getContent());
	}

	/**
	 * Returns the LIC_AUT values of HT_LIC_TYP_TAB rows valid at the current date whose LIC_TYP
	 * equals the given type.
	 */
	static List<Object> authority(String type) {
		List<Object> out = new java.util.ArrayList<>();
		new HTVerifier().find("HT_LIC_TYP_TAB", new Date(), "LIC_AUT", new String[] { "LIC_TYP" }, new Object[] { type })
				.forEachRemaining(out::add);
		return out;
	}

	@Test
	void lpcoExportedImportedAndPrinted() throws Exception {
		Document doc = DocumentLoader.open("un.lpco.D_Lpco", "New", null, null).getDocument();
		DataSet lic = doc.ds("LIC");
		// The fixed instant ends in 123 milliseconds, so the round trip must keep milliseconds.
		Date day = new Date(1700000000123L);
		// The characters <, & and > check escaping. The Boolean and the byte array, which includes
		// a negative byte, check that typed values come back with their types.
		lic.de("CMP_COD").tryToSetContent("C<&>1");
		lic.de("ARR_DAT").tryToSetContent(day);
		lic.de("USE_CON").tryToSetContent(Boolean.TRUE);
		lic.de("INV").tryToSetContent(new byte[] { 0, 1, -2 });
		SubDataSet items = (SubDataSet) doc.ds("LITM");
		for (String tar : new String[] { "0101210000", "0601100000" }) {
			DataSet item = items.createDocument();
			item.de("TAR").tryToSetContent(tar);
			item.de("QTY_REQ").tryToSetContent(2.5);
			items.addDocument(item);
		}
		File f = File.createTempFile("lpco", ".xml");
		// Both export and import use the file named by kernel.file. The property is cleared in the
		// finally block so later tests don't see it.
		System.setProperty("kernel.file", f.getPath());
		try {
			// Event 1094 writes the document to that file. Event 1084 reads it back into a fresh
			// New document.
			doc.fire(new KernelEvent(doc, 1094));
			Document copy = DocumentLoader.open("un.lpco.D_Lpco", "New", null, null).getDocument();
			copy.fire(new KernelEvent(copy, 1084));
			DataSet lic2 = copy.ds("LIC");
			assertEquals("C<&>1", lic2.de("CMP_COD").getContent());
			assertEquals(day, lic2.de("ARR_DAT").getContent());
			assertEquals(Boolean.TRUE, lic2.de("USE_CON").getContent());
			assertArrayEquals(new byte[] { 0, 1, -2 }, (byte[]) lic2.de("INV").getContent());
			// A field that was never set comes back null.
			assertNull(lic2.de("CMP_NAM").getContent());
			SubDataSet items2 = (SubDataSet) copy.ds("LITM");
			assertEquals(2, items2.countDocuments());
			// Rows come back in their original order, and each row's fields are read from its
			// "normal" data set.
			assertEquals("0601100000", items2.getAllAt(1).ds("normal").de("TAR").getContent());
			assertEquals(2.5, items2.getAllAt(1).ds("normal").de("QTY_REQ").getContent());

			Files.writeString(f.toPath(), "<OTHER/>");
			copy.fire(new KernelEvent(copy, 1084)); // told, not thrown
			// The company code comes before the bad date in this file. Yet the code is unchanged
			// and LITM still holds two rows, so the import applies all or nothing and does not
			// clear the items first.
			Files.writeString(f.toPath(), "<LPCO><LIC><CMP_COD>PARTIAL IMPORT</CMP_COD><ARR_DAT type=\"Date\">not-a-date</ARR_DAT></LIC></LPCO>");
			copy.fire(new KernelEvent(copy, 1084)); // fails part way: nothing changes
			assertEquals("C<&>1", lic2.de("CMP_COD").getContent());
			assertEquals(2, items2.countDocuments());
			// The export target lies in a folder that does not exist.
			System.setProperty("kernel.file", new File(f.getParent(), "no-folder/lpco.xml").getPath());
			doc.fire(new KernelEvent(doc, 1094)); // told, not thrown
		} finally {
			System.clearProperty("kernel.file");
		}

		// Event 1099 writes the document as XML to a .xml file opened through OSBrowser. Each
		// element carries its type, as in TAR type="String".
		doc.fire(new KernelEvent(doc, 1099));
		assertTrue(OSBrowser.lastURL.endsWith(".xml"));
		assertTrue(read(OSBrowser.lastURL).contains("<TAR type=\"String\">0601100000</TAR>"));
	}
}
