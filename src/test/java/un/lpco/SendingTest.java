/*
 * Takes an LPCO through the Operations menu from application to storing, submission, approval,
 * extension, viewing and spooled printing, and through attaching and viewing the invoice. It
 * checks the entries kept by Documents and the files opened through OSBrowser. System properties
 * steer the run: koptionpane.answer answers confirmations, kernel.user names the user who opens a
 * stored document, and kernel.spool names the print folder. reset clears all three after each
 * test.
 */
package un.lpco;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import so.kernel.client.DocumentLoader;
import so.kernel.client.KVisualDocument;
import so.kernel.client.OSBrowser;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.server.Documents;
import so.server.ReferenceTables;
import un.lpco.client.rules.R_LoadPDF;

/** Jobs 9, 11, 12, 14 and 15: the invoice, final actions through the Operations menu, the licence printout. */
class SendingTest {

    @AfterEach
    void reset() {
        System.clearProperty("koptionpane.answer");
        System.clearProperty("kernel.user");
        System.clearProperty("kernel.spool");
    }

    /** The Operations menu's entries, filled as when the user opens it. */
    private static List<String> menu(KVisualDocument vd) {
        // Menu entries are built when the menu is selected, so each listener is called before the
        // items are read.
        JMenu m = vd.getOperationsMenu();
        for (MenuListener l : m.getMenuListeners())
            l.menuSelected(new MenuEvent(m));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < m.getItemCount(); i++)
            out.add(m.getItem(i).getText());
        return out;
    }

    private static void send(KVisualDocument vd, String action) {
        // Refills the menu, so the index of the action matches the item that is clicked.
        vd.getOperationsMenu().getItem(menu(vd).indexOf(action)).doClick();
    }

    private static void fire(KVisualDocument vd, int id) {
        vd.getDocument().fire(new KernelEvent(vd.getDocument(), id));
    }

    private static DataSet lic(KVisualDocument vd) {
        return vd.getDocument().ds("LIC");
    }

    /** A new application with one item and a usage, by the applicant. */
    private static KVisualDocument application() {
        // Event 1080 moves the item into LITM. No usage is ticked, so Store is refused until one
        // is.
        KVisualDocument vd = DocumentLoader.open("un.lpco.D_Lpco", "New", null, null);
        DataSet tmp = vd.getDocument().ds("TMP");
        tmp.de("TAR").tryToSetContent("0101210000");
        tmp.de("ORG").tryToSetContent("FR");
        tmp.de("DSC").tryToSetContent("BREEDING HORSES");
        tmp.de("UOM").tryToSetContent("KGM");
        tmp.de("QTY_REQ").tryToSetContent("12");
        fire(vd, 1080);
        lic(vd).de("CMP_COD").tryToSetContent("C001");
        lic(vd).de("CMP_NAM").tryToSetContent("ACME IMPORTS");
        return vd;
    }

    /**
     * The last entry is the most recently stored document.
     */
    private static Documents.Stored last() {
        List<Documents.Stored> all = Documents.list();
        return all.get(all.size() - 1);
    }

    @Test
    void sendingIsRefusedUntilTheApplicationIsComplete() {
        // The starting count shows that refused sends store nothing.
        int before = Documents.list().size();
        KVisualDocument vd = DocumentLoader.open("un.lpco.D_Lpco", "New", null, null);
        assertEquals(List.of("Store", "Submit"), menu(vd));
        send(vd, "Store"); // no items

        vd = application();
        send(vd, "Store"); // no usage ticked
        assertFalse(lic(vd).de("USE_CON").getMessages().isEmpty());
        lic(vd).de("USE_OTH").tryToSetContent(true);
        send(vd, "Store"); // "Other" without a description
        assertFalse(lic(vd).de("USE_DSC").getMessages().isEmpty());
        lic(vd).de("USE_DSC").tryToSetContent("Research");

        // Answer "1" declines the confirmation. Then type PERMIT makes Submit fail, so STP APP
        // stays unset, nothing is stored and the window stays open.
        System.setProperty("koptionpane.answer", "1");
        send(vd, "Store"); // declined
        System.clearProperty("koptionpane.answer");
        lic(vd).de("TYP").tryToSetContent("PERMIT");
        send(vd, "Submit"); // not an LPCO
        assertNull(vd.getDocument().ds("STP").de("APP").getContent());
        assertEquals(before, Documents.list().size());
        assertFalse(vd.isClosed());

        lic(vd).de("TYP").tryToSetContent("LPCO");
        send(vd, "Store");
        assertTrue(vd.isClosed());
        assertEquals("Permit Stored", last().status);
    }

    @Test
    void submittedLicenceIsApprovedNumberedViewedAndPrinted() throws Exception {
        KVisualDocument vd = application();
        lic(vd).de("USE_CON").tryToSetContent(true);
        // Submit stores the document as "Permit Pending" and puts the same APP stamp in the window
        // and in the stored copy.
        send(vd, "Submit");
        Documents.Stored s = last();
        assertEquals("Permit Pending", s.status);
        assertNotNull(vd.getDocument().ds("STP").de("APP").getContent());
        assertEquals(vd.getDocument().ds("STP").de("APP").getContent(), s.content.ds("STP").de("APP").getContent());
        assertTrue(vd.isClosed());

        // The officer opening the document in Process is offered Approve, Query and Reject.
        System.setProperty("kernel.user", "officer");
        KVisualDocument pr = Documents.open(s.id, "Process");
        assertEquals(List.of("Approve", "Query", "Reject"), menu(pr));
        // lastURL is reset so that a missing printout can be told apart.
        OSBrowser.lastURL = null;
        fire(pr, 1042); // no printout yet
        assertEquals(null, OSBrowser.lastURL);
        // Approve is refused while IMP_DAT is empty, and no AUT stamp is set.
        send(pr, "Approve"); // no import date
        assertEquals("Permit Pending", s.status);
        assertNull(pr.getDocument().ds("STP").de("AUT").getContent());
        lic(pr).de("IMP_DAT").tryToSetContent(new Date());
        send(pr, "Approve");
        assertEquals("Permit Approved", s.status);
        assertTrue(pr.isClosed());
        // Approval numbers the licence. The PDF kept in LIC PRT shows "number / year" and the item
        // description.
        int nbr = (Integer) s.content.ds("LIC").de("NBR").getContent();
        assertEquals(nbr, lic(pr).de("NBR").getContent());
        assertNotNull(s.content.ds("STP").de("AUT").getContent());
        byte[] pdf = (byte[]) s.content.ds("LIC").de("PRT").getContent();
        String text = new PDFTextStripper().getText(Loader.loadPDF(pdf));
        assertTrue(text.contains(nbr + " / " + lic(pr).de("YER").getContent()) && text.contains("BREEDING HORSES"), text);

        KVisualDocument view = Documents.open(s.id, "View");
        // Once approved, Process offers only Extend.
        assertEquals(List.of("Extend"), menu(Documents.open(s.id, "Process")));
        fire(view, 1042);
        assertArrayEquals(pdf, Files.readAllBytes(Path.of(new URI(OSBrowser.lastURL))));

        Path spool = Files.createTempDirectory("spool");
        System.setProperty("kernel.spool", spool.toString());
        Object year = lic(view).de("YER").getContent();
        // 1074 with no number and with an unknown number prints nothing, even after event 60 waits
        // for printing.
        lic(view).de("NBR").tryToSetContent(null);
        fire(view, 1074); // no number
        lic(view).de("NBR").tryToSetContent(nbr + 1000);
        fire(view, 1074); // unknown licence
        fire(view, 60); // waits for the print
        assertEquals(0, spool.toFile().list().length);
        lic(view).de("NBR").tryToSetContent(nbr);
        fire(view, 1074);
        fire(view, 60);
        // With a known number the spool receives the stored PDF, named LPCO_<number>_<year>.pdf.
        assertArrayEquals(pdf, Files.readAllBytes(spool.resolve("LPCO_" + nbr + "_" + year + ".pdf")));

        KVisualDocument ext = Documents.open(s.id, "Process");
        // Extend with a new import date rebuilds PRT, keeping the number and showing the new date.
        lic(ext).de("IMP_DAT").tryToSetContent(ReferenceTables.parseDate("31/12/2099"));
        send(ext, "Extend");
        text = new PDFTextStripper().getText(Loader.loadPDF((byte[]) s.content.ds("LIC").de("PRT").getContent()));
        assertTrue(text.contains(nbr + " / " + year) && text.contains("Import date: 31/12/2099"), text);
    }

    @Test
    void invoiceIsZippedIntoTheDocumentAndExtractedToView() throws Exception {
        KVisualDocument vd = DocumentLoader.open("un.lpco.D_Lpco", "New", null, null);
        // With nothing attached, 1033 opens nothing.
        OSBrowser.lastURL = null;
        fire(vd, 1033); // nothing attached
        assertEquals(null, OSBrowser.lastURL);

        File invoice = File.createTempFile("invoice", ".pdf");
        byte[] bytes = "%PDF-1.4 invoice".getBytes();
        Files.write(invoice.toPath(), bytes);
        // The static pdfFileChooser is replaced through reflection by one that approves at once
        // with the temp invoice. It is set back to null in the finally block.
        Field chooser = R_LoadPDF.class.getDeclaredField("pdfFileChooser");
        chooser.setAccessible(true);
        JFileChooser answering = new JFileChooser() {
            public int showOpenDialog(Component parent) {
                return APPROVE_OPTION;
            }
        };
        answering.setSelectedFile(invoice);
        chooser.set(null, answering);
        try {
            fire(vd, 1032);
        } finally {
            chooser.set(null, null);
        }
        // INV_FIL keeps the file name, and INV begins with "PK", the zip signature, so the invoice
        // is stored zipped.
        assertEquals(invoice.getName(), lic(vd).de("INV_FIL").getContent());
        assertEquals("PK", new String((byte[]) lic(vd).de("INV").getContent(), 0, 2));
        invoice.delete();

        // 1033 extracts the entry into java.io.tmpdir under the invoice's name and opens it, with
        // bytes equal to the original even though the source file was deleted.
        fire(vd, 1033);
        File shown = Path.of(new URI(OSBrowser.lastURL)).toFile();
        assertEquals(new File(System.getProperty("java.io.tmpdir"), invoice.getName()).getCanonicalFile(), shown.getCanonicalFile());
        assertArrayEquals(bytes, Files.readAllBytes(shown.toPath()));

        // an entry whose folder does not exist cannot be extracted: nothing opens, the desktop goes on
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // nanoTime makes the folder name unique, so the folder does not exist.
            out.putNextEntry(new ZipEntry("missing-" + System.nanoTime() + "/invoice.pdf"));
            out.write(bytes);
        }
        lic(vd).de("INV").tryToSetContent(zip.toByteArray());
        OSBrowser.lastURL = null;
        fire(vd, 1033);
        assertNull(OSBrowser.lastURL);
    }
}
