/*
 * Drives D_Lpco through DocumentLoader as a named user and checks what its rules leave on the
 * fields. The checks cover values and enablement at opening, company and declarant code lookups,
 * the unit set from a tariff, and the linking of scanned documents. open sets the kernel.user
 * property before loading, and edit imitates a user's change by setting content, then firing 17
 * and DATA_VERIFY in that order. edit returns the DATA_VERIFY event so a test can see whether a
 * rule consumed it. signOut clears the user after each test so none carries over.
 */
package un.lpco;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import so.kernel.client.DocumentLoader;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.SubDataSet;
import so.server.ReferenceTables;

/** The stand-in server's answers as the LPCO rules use them. */
class ServerLookupsTest {

    @AfterEach
    void signOut() {
        // System properties are global to the JVM, so without this the last user would stay set
        // for every later test.
        System.clearProperty("kernel.user");
    }

    private static D_Lpco open(String user, String operation, String status) {
        // Set before the document is built; the assertions show DEC_USR and PMT_OFF take this user
        // when the document opens.
        System.setProperty("kernel.user", user);
        // A null status is used for a new application and a status string such as Permit Pending
        // for processing; getDocument unwraps the window to its data document.
        return (D_Lpco) DocumentLoader.open("un.lpco.D_Lpco", operation, null, status).getDocument();
    }

    /** Sets the field as its facet does, then fires 17 and DATA_VERIFY; gives the DATA_VERIFY event. */
    private static KernelEvent edit(D_Lpco doc, DataField f, Object value) {
        f.tryToSetContent(value);
        doc.fire(new KernelEvent(f, 17));
        KernelEvent e = new KernelEvent(f, KernelEventConstants.DATA_VERIFY);
        // Fired last and returned, so the agent and tariff checks can read isConsumed on the event
        // the rule saw.
        doc.fire(e);
        return e;
    }

    @Test
    void newApplicationAndPendingPermitAreInitialisedFromTheSession() {
        D_Lpco doc = open("trader", "New", null);
        DataSet lic = doc.ds("LIC");
        assertEquals("LPCO", lic.de("TYP").getContent());
        assertTrue(doc.de("WDE").getContent() instanceof Date);
        // The application date equals the document's WDE date as set at opening.
        assertEquals(doc.de("WDE").getContent(), lic.de("APP_DAT").getContent());
        assertEquals("trader", lic.de("DEC_USR").getContent());
        // In New, the import date, the permit officer and the beginning quantity are disabled.
        assertFalse(lic.de("IMP_DAT").isEnabled());
        assertFalse(lic.de("PMT_OFF").isEnabled());
        assertFalse(doc.ds("TMP").de("QTY_BEG").isEnabled());

        // Reopened as officer under Permit Pending, those fields are enabled and PMT_OFF is
        // filled, while APP_DAT stays null.
        doc = open("officer", "Process", "Permit Pending");
        lic = doc.ds("LIC");
        assertTrue(lic.de("IMP_DAT").isEnabled());
        assertTrue(doc.ds("TMP").de("QTY_BEG").isEnabled());
        assertEquals("officer", lic.de("PMT_OFF").getContent());
        assertNull(lic.de("APP_DAT").getContent());
    }

    @Test
    void importerCodeFillsTheCompanyOrIsRefused() {
        D_Lpco doc = open("trader", "New", null);
        DataSet lic = doc.ds("LIC");
        // A known code fills name and address, locks the address and leaves no message on the
        // code.
        edit(doc, lic.de("CMP_COD"), "C001");
        assertEquals(List.of(), lic.de("CMP_COD").getMessages());
        assertEquals("GREEN FIELDS TRADING LTD", lic.de("CMP_NAM").getContent());
        assertEquals("12 Harbour Road, Port City", lic.de("CMP_ADD").getContent());
        assertFalse(lic.de("CMP_ADD").isEnabled());

        // An unknown code leaves exactly one message on CMP_COD.
        edit(doc, lic.de("CMP_COD"), "C009"); // no longer valid
        assertEquals(List.of("Company code incorrect"), lic.de("CMP_COD").getMessages());
    }

    @Test
    void agentCodeMustExistAndBelongToTheUser() {
        D_Lpco doc = open("trader", "New", null);
        DataField dec = doc.ds("LIC").de("DEC_COD");
        // D002 is a known code that is not among this user's codes, which gives one authorization
        // message and a consumed verify event.
        KernelEvent e = edit(doc, dec, "D002");
        assertEquals(List.of("You are not authorized to use this Declarant code."), dec.getMessages());
        assertTrue(e.isConsumed());
        edit(doc, dec, "D999");
        assertEquals("Declarant code incorrect", dec.getMessages().get(0)); // then also "not authorized"
        edit(doc, dec, "D001");
        assertEquals(List.of(), dec.getMessages());
        doc = open("officer", "New", null); // no declarant codes: any known code
        dec = doc.ds("LIC").de("DEC_COD");
        edit(doc, dec, "D001");
        assertEquals(List.of(), dec.getMessages());
    }

    @Test
    void emptyAgentCodeIsRefusedOnVerifyOnlyForAUserOfSeveralCodes() {
        // Both users follow the same flow; only broker gets a message on the empty DEC_COD.
        for (String user : new String[] { "broker", "trader" }) {
            D_Lpco doc = open(user, "New", null);
            SubDataSet items = (SubDataSet) doc.ds("LITM");
            // Adds one blank item, then verifies the whole document rather than a single field.
            items.addDocument(items.createDocument());
            doc.fire(new KernelEvent(doc, KernelEventConstants.DOCUMENT_VERIFY));
            // Expects 1 message for broker and 0 for trader; passing the user as the assertion
            // message makes a failure name who.
            assertEquals(user.equals("broker") ? 1 : 0, doc.ds("LIC").de("DEC_COD").getMessages().size(), user);
        }
    }

    @Test
    void tariffOfTheWrongLengthIsClearedAndAKnownOneSetsTheUnit() {
        D_Lpco doc = open("trader", "New", null);
        DataSet tmp = doc.ds("TMP");
        // A unit is set first so the check can see it wiped when the tariff is refused.
        tmp.de("UOM").tryToSetContent("KGM");
        // Eight digits are refused: the verify is consumed, TAR becomes null and UOM becomes the
        // empty string rather than null.
        KernelEvent e = edit(doc, tmp.de("TAR"), "01012100");
        assertTrue(e.isConsumed());
        assertNull(tmp.de("TAR").getContent());
        assertEquals("", tmp.de("UOM").getContent());

        // A known ten-digit tariff sets KGM.
        edit(doc, tmp.de("TAR"), "1209109000");
        assertEquals("KGM", tmp.de("UOM").getContent());
        edit(doc, tmp.de("TAR"), "0601100000");
        assertEquals("NMB", tmp.de("UOM").getContent()); // UOM_COD2 wins over KGM
    }

    @Test
    void scannedDocumentIsLinkedOnlyWhenFoundAndOwnedAndNotInView() {
        D_Lpco doc = open("trader", "New", null);
        // The importer is set without firing rules; the owner of the scanned document is checked
        // against it below.
        doc.ds("LIC").de("CMP_COD").tryToSetContent("C001");
        DataSet scn = doc.ds("SCNTMP");
        edit(doc, scn.de("REF"), "SC-2024-001");
        // The lookup result is visible once DAT is verified after REF: instance 101, its document
        // code and name, and the owner.
        edit(doc, scn.de("DAT"), ReferenceTables.parseDate("15/03/2024"));
        assertEquals(101, scn.de("instanceId").getContent());
        assertEquals("INV", scn.ds("DOC").de("COD").getContent());
        assertEquals("Commercial invoice", scn.ds("DOC").de("NAM").getContent());
        assertEquals("C001", scn.de("OWN").getContent());
        assertNull(doc.getFirstError());

        // A reference that is not found sets instanceId to -1 and puts the message on DAT, not on
        // REF.
        edit(doc, scn.de("REF"), "SC-2024-999");
        assertEquals(-1, scn.de("instanceId").getContent());
        assertEquals(List.of("Scanned document not found"), scn.de("DAT").getMessages());

        // DAT is changed without firing rules, so it is the REF edit that triggers the lookup of
        // the other company's document.
        scn.de("DAT").tryToSetContent(ReferenceTables.parseDate("16/03/2024"));
        edit(doc, scn.de("REF"), "SC-2024-002"); // company C002's
        // The message keeps its trailing space, and the refused link is marked -1.
        assertEquals(List.of("Access denied "), scn.de("REF").getMessages());
        assertEquals(-1, scn.de("instanceId").getContent());

        // Under View the lookup does not run: instanceId stays null rather than -1, and no error
        // is raised.
        doc = open("trader", "View", "Permit Approved");
        scn = doc.ds("SCNTMP");
        scn.de("REF").tryToSetContent("SC-2024-001");
        edit(doc, scn.de("DAT"), ReferenceTables.parseDate("15/03/2024"));
        assertNull(scn.de("instanceId").getContent());
        assertNull(doc.getFirstError());
    }
}
