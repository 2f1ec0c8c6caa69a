/*
 * Exercises the item editor of an LPCO by filling TMP, firing kernel events and reading LITM rows
 * back. Each test calls open, which replaces vd and doc. Going by the assertions, 1080 adds TMP as
 * a row and 1029 loads the selected row into TMP, setting LIC UPD to Y. 1030 writes TMP back to
 * that row and 1031 clears it; both leave UPD null. 1081 deletes the selected rows once the
 * confirmation, answered through the koptionpane.answer property, accepts.
 */
package un.lpco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import so.kernel.client.DocumentLoader;
import so.kernel.client.KVisualDocument;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import un.lpco.client.VP_Lpco;

/** Jobs 6 and 7: adding, retrieving, updating, clearing and removing items of a new LPCO. */
class ItemRulesTest {

    private KVisualDocument vd;
    private D_Lpco doc;

    private void open(String operation, String status) {
        vd = DocumentLoader.open("un.lpco.D_Lpco", operation, null, status);
        doc = (D_Lpco) vd.getDocument();
    }

    /**
     * Fills the fields the editor needs. The description is derived from the tariff, as "SEED
     * 1209109000", and the unit is always KGM.
     */
    private void item(String tar, String org, Object req, Object beg) {
        DataSet tmp = doc.ds("TMP");
        tmp.de("TAR").tryToSetContent(tar);
        tmp.de("ORG").tryToSetContent(org);
        tmp.de("DSC").tryToSetContent("SEED " + tar);
        tmp.de("UOM").tryToSetContent("KGM");
        tmp.de("QTY_REQ").tryToSetContent(req);
        tmp.de("QTY_BEG").tryToSetContent(beg);
    }

    /**
     * Returns the event so callers can check isConsumed, which is set when the action is refused.
     */
    private KernelEvent fire(int id) {
        KernelEvent e = new KernelEvent(doc, id);
        doc.fire(e);
        return e;
    }

    private KNumberedSubDataSet items() {
        return (KNumberedSubDataSet) doc.ds("LITM");
    }

    /**
     * Clears the selection first, so only the listed rows end up selected.
     */
    private void select(int... rows) {
        VP_Lpco vp = (VP_Lpco) vd.getSelectedForm().getSelectedPage();
        vp.getTable().clearSelection();
        for (int row : rows)
            vp.getTable().addRowSelectionInterval(row, row);
    }

    /**
     * Clears the answer so a leftover value cannot answer another test's dialogs.
     */
    @AfterEach
    void answer() {
        System.clearProperty("koptionpane.answer");
    }

    @Test
    void addedItemLandsInLitmWithApprovedQuantityOfRequested() {
        open("New", null);
        // QTY_BEG 4.0 is typed, yet the row holds 10.0: on a New LPCO the approved quantity is
        // taken from the requested one.
        item("1209109000", "FR", 10.0, 4.0);
        fire(1080);
        assertEquals(1, items().countDocuments());
        DataSet row = items().getAllAt(0).ds("normal");
        assertEquals("1209109000", row.de("TAR").getContent());
        assertEquals(10.0, row.de("QTY_BEG").getContent());
        assertNull(doc.ds("TMP").de("TAR").getContent());
    }

    @Test
    void addRefusals() {
        open("New", null);
        // The refusals come in this order: a missing tariff, then the tariff and origin of an
        // existing row, then an add while a row is loaded by 1029. The count stays at one
        // throughout.
        item(null, "FR", 10.0, null);
        assertEquals(true, fire(1080).isConsumed());
        item("1209109000", "FR", 10.0, null);
        fire(1080);
        item("1209109000", "FR", 5.0, null);
        assertEquals(true, fire(1080).isConsumed());
        item("1209109000", "DE", 5.0, null);
        select(0);
        fire(1029);
        assertEquals(true, fire(1080).isConsumed());
        assertEquals(1, items().countDocuments());

        // For a Process of a Permit Pending document, an approved quantity of 12 above the
        // requested 10 is refused, while 8 is accepted and kept.
        open("Process", "Permit Pending");
        item("1209109000", "FR", 10.0, 12.0);
        assertEquals(true, fire(1080).isConsumed());
        item("1209109000", "FR", 10.0, 8.0);
        fire(1080);
        assertEquals(8.0, items().getAllAt(0).ds("normal").de("QTY_BEG").getContent());
    }

    @Test
    void retrieveUpdateClearAndDelete() {
        open("New", null);
        item("1209109000", "FR", 10.0, null);
        fire(1080);
        item("0101210000", "DE", 2.0, null);
        fire(1080);

        select(1);
        fire(1029);
        assertEquals("0101210000", doc.ds("TMP").de("TAR").getContent());
        assertEquals("Y", doc.ds("LIC").de("UPD").getContent());
        doc.ds("TMP").de("QTY_REQ").tryToSetContent(3.0);
        fire(1030);
        assertEquals(3.0, items().getAllAt(1).ds("normal").de("QTY_REQ").getContent());
        assertNull(doc.ds("LIC").de("UPD").getContent());

        select(0);
        fire(1029);
        fire(1031);
        assertNull(doc.ds("TMP").de("TAR").getContent());
        assertNull(doc.ds("LIC").de("UPD").getContent());

        // Both rows are selected. Answer "1" leaves both rows, and answer "0" removes both.
        select(0, 1);
        System.setProperty("koptionpane.answer", "1");
        fire(1081);
        assertEquals(2, items().countDocuments());
        System.setProperty("koptionpane.answer", "0");
        fire(1081);
        assertEquals(0, items().countDocuments());
    }
}
