/*
 * Adds the item being edited in TMP to the LITM list after validating it. Adding is refused while
 * LIC.UPD is set, which R_ItemRetrieve sets and R_ItemClear clears. TAR, ORG, DSC, UOM and QTY_REQ
 * must be filled, the approved quantity QTY_BEG may not exceed QTY_REQ, and no existing item may
 * share both TAR and ORG. Each failure shows an error dialog and consumes the event. On success a
 * new LITM document is created, filled from TMP through D_Lpco.fillItem and appended, then TMP is
 * passed to fillItem with null and UOM's original content is reset to the first combo entry.
 */
package un.lpco.client.rules;

import java.util.Enumeration;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.swing.KOptionPane;

import un.lpco.C_Lpco;
import un.lpco.DS_LpcoItem;
import un.lpco.D_Lpco;

public class R_ItemNew extends Rule implements C_Lpco {

    private D_Lpco doc;

    public R_ItemNew(D_Lpco doc) {
        this.doc = doc;
    }

    public void apply(KernelEvent e) {
	// A non-null or non-empty UPD means an existing item was loaded for update, so adding a new
	// one is blocked.
	if (doc.ds("LIC").de("UPD").getContent() != null || !doc.ds("LIC").de("UPD").getString("").equals("")) {
	    e.consume();
	    return;
	}
        // The required fields are checked in a fixed order (tariff, origin, description, UOM), and
        // only the first missing one is reported.
        if (doc.ds("TMP").de("TAR").getContent() == null ||
            doc.ds("TMP").de("TAR").getString("").equals("")) {
            KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                                          "Tariff number required",
                                          lng("Item List"),
                                          JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.ERROR_MESSAGE);
            e.consume();
            return;
        }

        // Origin must be present here, because check() calls equals on it.
        if (doc.ds("TMP").de("ORG").getContent() == null ||
            doc.ds("TMP").de("ORG").getString("").equals("")) {
            KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                                          "Origin required",
                                          lng("Item List"),
                                          JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.ERROR_MESSAGE);
            e.consume();
            return;
        }

        if (doc.ds("TMP").de("DSC").getContent() == null ||
            doc.ds("TMP").de("DSC").getString("").equals("")) {
            KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                                          "Description required",
                                          lng("Item List"),
                                          JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.ERROR_MESSAGE);
            e.consume();
            return;
        }

        if (doc.ds("TMP").de("UOM").getContent() == null ||
            doc.ds("TMP").de("UOM").getString("").equals("")) {
            KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                                          "UOM required",
                                          lng("Item List"),
                                          JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.ERROR_MESSAGE);
            e.consume();
            return;
        }

        if (!doc.getOperationClassName().equals("OC_NEW") &&
            !doc.getOperationClassName().equals("OC_UPDATE")) {
            { // do nothing
            }
        }
        else { // in new and update operations qty_beg starts empty
            // In OC_NEW and OC_UPDATE, QTY_BEG is always emptied, so the branch below then sets it
            // equal to QTY_REQ. For example, QTY_REQ 10 gives QTY_BEG 10.
            doc.ds("TMP").de("QTY_BEG").tryToSetContent(null);
        }


        if (doc.ds("TMP").de("QTY_REQ").getContent() == null ||
                    doc.ds("TMP").de("QTY_REQ").getString("").equals("")
                    ) {
            KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                                          "Quantity requested required",
                                          lng("Item List"),
                                          JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.ERROR_MESSAGE);
            e.consume();
            return;
        }

        // An empty QTY_BEG defaults to the requested quantity. A filled one is parsed as a double,
        // so non-numeric text throws NumberFormatException.
        if (doc.ds("TMP").de("QTY_BEG").getContent() == null ||
            doc.ds("TMP").de("QTY_BEG").getString("").equals("")) {
            doc.ds("TMP").de("QTY_BEG").
                tryToSetContent(doc.ds("TMP").de("QTY_REQ").getContent());
        }
        else {
            double qty_req =
                Double.parseDouble(doc.ds("TMP").de("QTY_REQ").
                                   getContentString());
            double qty_beg =
                Double.parseDouble(doc.ds("TMP").de("QTY_BEG").
                                   getContentString());
            // For example, QTY_BEG 12 against QTY_REQ 10 is rejected, while 10 against 10 is
            // accepted.
            if (qty_beg > qty_req) {
                KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                                              "Quantity to approve cannot be greater than qunatity requested!",
                                              lng("Item List"),
                                              JOptionPane.DEFAULT_OPTION,
                                              JOptionPane.ERROR_MESSAGE);

                e.consume();
                return;
            }
        }


        DataSet tmp_itm = doc.ds("TMP");
        SubDataSet sds_itm = (SubDataSet) doc.ds("LITM");

//BGN - Prevent adding a duplicate item in the list
        Object message = check(sds_itm, tmp_itm);
        // A non-null message means an item with the same tariff and origin is already listed.
        if (message != null) {
            KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                                          message,
                                          lng("Item List"),
                                          JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.ERROR_MESSAGE);
            e.consume();
            return;
        }
//END - Prevent adding a duplicate item in the list

	DS_LpcoItem new_itm = (DS_LpcoItem) sds_itm.createDocument();
	D_Lpco.fillItem(tmp_itm, new_itm);
	sds_itm.addDocument(new_itm);

        // Runs only after the new item has been appended, so the item list already holds the
        // entered values before TMP is handled.
        D_Lpco.fillItem(null, tmp_itm);

        // UOM's original content goes back to the first combo entry, the same default R_ItemClear
        // uses.
        doc.ds("TMP").de("UOM").tryToSetOriginalContent(doc.getUOMCombo()[0]);
    }

    /**
     * Returns the duplicate-item message if any LITM element has content equal to TMP's TAR and
     * ORG, or null otherwise. Both must match. For example, the same tariff with a different
     * origin is not a duplicate. apply() makes sure TAR and ORG are non-null before calling this.
     */
    protected String check(SubDataSet sds_itm, DataSet tmp_itm) {
        String message = null;

        Object tar = tmp_itm.de("TAR").getContent();
        Object org = tmp_itm.de("ORG").getContent();

        for (Enumeration enume = sds_itm.getAllElements();
             enume.hasMoreElements(); ) {
            DataSet ds = (DataSet) enume.nextElement();
            if (tar.equals(ds.de("TAR").getContent()) &&
                org.equals(ds.de("ORG").getContent())) {
                message = lng("This item already exists in the list");
                break;
            }
        }
        return message;
    }


    private static String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }
}
