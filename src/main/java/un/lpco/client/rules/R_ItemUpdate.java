/*
 * Validates the item being edited in the TMP data set and, if it passes, copies it into the
 * selected row of the LITM item list, then resets TMP for the next entry. apply runs the
 * required-field and quantity checks in order. When the tariff or origin has changed, it calls
 * check to reject a TAR/ORG pair that already appears in the list. The LIC UPD element works as an
 * update-mode flag: with no content the event is consumed silently, and after a successful copy it
 * is cleared. Each failed check shows an error dialog, consumes the event and returns before
 * anything is written.
 */
package un.lpco.client.rules;

import java.util.Enumeration;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.swing.KOptionPane;

import un.lpco.C_Lpco;
import un.lpco.D_Lpco;
import un.lpco.client.VD_Lpco;
import un.lpco.client.VP_Lpco;

public class R_ItemUpdate extends Rule implements C_Lpco {
	private VD_Lpco vd;

	public R_ItemUpdate(VD_Lpco vd) {
		this.vd = vd;
	}

	public void apply(KernelEvent e) {
		if (e.getData() instanceof D_Lpco) {

			D_Lpco doc = (D_Lpco) e.getData();
			VisualForm vf = vd.getSelectedForm();
			// The cast assumes the selected page is a VP_Lpco, and the selected rows are captured
			// before any validation runs.
			VP_Lpco vp = (VP_Lpco) vf.getSelectedPage();
			final int[] selectedRows = vp.getTable().getSelectedRows();

			// An empty UPD means no row is being edited, so the event is consumed without any
			// message.
			if (doc.ds("LIC").de("UPD").getContent() == null || doc.ds("LIC").de("UPD").getString("").equals("")) {
				e.consume();
				return;
			}

			if (doc.ds("TMP").de("TAR").getContent() == null || doc.ds("TMP").de("TAR").getString("").equals("")) {
				KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Tariff number required", lng("Item List"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				e.consume();
				return;
			}

			if (doc.ds("TMP").de("ORG").getContent() == null || doc.ds("TMP").de("ORG").getString("").equals("")) {
				KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Origin required", lng("Item List"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				e.consume();
				return;
			}

			if (doc.ds("TMP").de("DSC").getContent() == null || doc.ds("TMP").de("DSC").getString("").equals("")) {
				KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Description required", lng("Item List"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				e.consume();
				return;
			}
			// For OC_NEW and OC_UPDATE, QTY_BEG is cleared first, so the else branch below always
			// sets it equal to QTY_REQ for those operations.
			if (doc.getOperationClassName().equals("OC_NEW") || doc.getOperationClassName().equals("OC_UPDATE")) {
				doc.ds("TMP").de("QTY_BEG").tryToSetContent(null);
			}
			if (doc.ds("TMP").de("QTY_REQ").getContent() == null || doc.ds("TMP").de("QTY_REQ").getString("").equals("")) {
				KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Quantity requested required", lng("Item List"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				e.consume();
				return;
			} else {
				// When QTY_BEG has content, both values are parsed as doubles and QTY_BEG may not
				// exceed QTY_REQ: requested 10 with 12 to approve is rejected, while 10 passes.
				// With no QTY_BEG, it defaults to the requested quantity.
				if (doc.ds("TMP").de("QTY_BEG").getContent() != null && !doc.ds("TMP").de("QTY_BEG").getString("").equals("")) {
					double qty_req = Double.parseDouble(doc.ds("TMP").de("QTY_REQ").getContentString());
					double qty_beg = Double.parseDouble(doc.ds("TMP").de("QTY_BEG").getContentString());
					if (qty_beg > qty_req) {
						KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Quantity to approve cannot be greater than qunatity requested!", lng("Item List"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
						e.consume();
						return;
					}
				} else
					doc.ds("TMP").de("QTY_BEG").tryToSetContent(doc.ds("TMP").de("QTY_REQ").getContent());
			}
			if (selectedRows != null && selectedRows.length > 0) {
				// With several rows selected, only the row at the last position of the selection
				// array is updated.
				int update_row = selectedRows.length - 1;
				SubDataSet itm_sds = (SubDataSet) doc.ds("LITM");
				DataSet item = (DataSet) itm_sds.getAllAt(selectedRows[update_row]);

				// The uniqueness check runs only when TAR or ORG differs from the stored row;
				// otherwise check would find the row itself and report a duplicate.
				if (!item.ds("normal").de("TAR").getContent().equals(doc.ds("TMP").de("TAR").getContent()) || !item.ds("normal").de("ORG").getContent().equals(doc.ds("TMP").de("ORG").getContent())) {
					// items are being updated here.
					// Check whether code and origin are unique amongst the records
					DataSet tmp_itm = doc.ds("TMP");
					SubDataSet sds_itm = (SubDataSet) doc.ds("LITM");
					Object message = check(sds_itm, tmp_itm);

					if (message != null) {
						KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), message, lng("Item List"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
						e.consume();
						return;
					}
				}
				// Ten values are copied from TMP into the row's normal data set, including
				// QTY_OUT, VAL_BEG and VAL_OUT, which are not validated above.
				item.ds("normal").de("TAR").tryToSetContent(doc.ds("TMP").de("TAR").getContent());
				item.ds("normal").de("SPC").tryToSetContent(doc.ds("TMP").de("SPC").getContent());
				item.ds("normal").de("UOM").tryToSetContent(doc.ds("TMP").de("UOM").getContent());
				item.ds("normal").de("ORG").tryToSetContent(doc.ds("TMP").de("ORG").getContent());
				item.ds("normal").de("QTY_BEG").tryToSetContent(doc.ds("TMP").de("QTY_BEG").getContent());
				item.ds("normal").de("QTY_OUT").tryToSetContent(doc.ds("TMP").de("QTY_OUT").getContent());
				item.ds("normal").de("QTY_REQ").tryToSetContent(doc.ds("TMP").de("QTY_REQ").getContent());
				item.ds("normal").de("VAL_BEG").tryToSetContent(doc.ds("TMP").de("VAL_BEG").getContent());
				item.ds("normal").de("VAL_OUT").tryToSetContent(doc.ds("TMP").de("VAL_OUT").getContent());
				item.ds("normal").de("DSC").tryToSetContent(doc.ds("TMP").de("DSC").getContent());

				doc.ds("TMP").de("TAR").tryToSetContent(null);
				doc.ds("TMP").de("SPC").tryToSetContent(null);

				// UOM is reset to the first entry of the document's UOM combo rather than to null,
				// so the field always shows a unit.
				doc.ds("TMP").de("UOM").tryToSetContent(doc.getUOMCombo()[0]);

				doc.ds("TMP").de("ORG").tryToSetContent(null);
				doc.ds("TMP").de("QTY_BEG").tryToSetContent(null);
				doc.ds("TMP").de("QTY_OUT").tryToSetContent(null);
				doc.ds("TMP").de("QTY_REQ").tryToSetContent(null);
				doc.ds("TMP").de("VAL_BEG").tryToSetContent(null);
				doc.ds("TMP").de("VAL_OUT").tryToSetContent(null);
				doc.ds("TMP").de("DSC").tryToSetContent(null);

				// Clearing UPD ends update mode, so a repeated event is ignored by the first
				// check.
				doc.ds("LIC").de("UPD").tryToSetContent(null);
			} else
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("No item was selected."));
		}
	}

	/**
	 * Scans every row of sds_itm and returns the localized message at the first row whose TAR and
	 * ORG both equal those in tmp_itm. It returns null when nothing matches or the list is empty.
	 * It calls equals on tmp_itm's TAR and ORG, so both need content; apply checks this before
	 * calling.
	 */
	protected String check(SubDataSet sds_itm, DataSet tmp_itm) {
		String message = null;
		Object tar = tmp_itm.de("TAR").getContent();
		Object org = tmp_itm.de("ORG").getContent();
		Enumeration enume = sds_itm.getAllElements();
		while (enume.hasMoreElements()) {
			DataSet lic_itm = (DataSet) enume.nextElement();
			if (tar.equals(lic_itm.de("TAR").getContent()) && org.equals(lic_itm.de("ORG").getContent())) {
				message = lng("This item already exists in the list");
				break;
			}
		}
		return message;
	}

	/**
	 * Looks the given key up through IntlObj under the "un.asylpco" name and returns the localized
	 * text.
	 */
	private static String lng(String property) {
		return IntlObj.createMessage("un.asylpco", property);
	}
}
