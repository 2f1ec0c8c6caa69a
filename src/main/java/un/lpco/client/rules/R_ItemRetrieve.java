/*
 * Loads the last selected row of the item table into the TMP editor so it can be changed. It
 * copies ten fields from the item's "normal" set and sets LIC.UPD to "Y". That value makes
 * R_ItemNew refuse to add until R_ItemClear resets it. Nothing happens unless the event data is a
 * D_Lpco, and a dialog is shown when no row is selected.
 */
package un.lpco.client.rules;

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

public class R_ItemRetrieve extends Rule implements C_Lpco {

    private VD_Lpco vd;

    public R_ItemRetrieve(VD_Lpco vd) {
        this.vd = vd;
    }

    public void apply(KernelEvent e) {

	if (e.getData() instanceof D_Lpco) {

        D_Lpco doc = (D_Lpco) e.getData();
            VisualForm vf = vd.getSelectedForm();
            VP_Lpco vp = (VP_Lpco) vf.getSelectedPage();



	    int[] selectedRows = vp.getTable().getSelectedRows();
	    if (selectedRows == null || selectedRows.length <= 0) {
                KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("No item was selected."));
		return;
	    }
	    else {
		// the last selected row is loaded into the temporary item
		int update_row = (selectedRows.length - 1);
		SubDataSet itm_sds = (SubDataSet) doc.ds("LITM");
		DataSet item = (DataSet) itm_sds.getAllAt(selectedRows[update_row]);




		// Values come from the item's "normal" subset rather than its top level.
		doc.ds("TMP").de("TAR").tryToSetContent(item.ds("normal").de("TAR").getContent());
		doc.ds("TMP").de("SPC").tryToSetContent(item.ds("normal").de("SPC").getContent());
		doc.ds("TMP").de("UOM").tryToSetContent(item.ds("normal").de("UOM").getContent());
		doc.ds("TMP").de("ORG").tryToSetContent(item.ds("normal").de("ORG").getContent());
		doc.ds("TMP").de("QTY_BEG").tryToSetContent(item.ds("normal").de("QTY_BEG").getContent());
		doc.ds("TMP").de("QTY_OUT").tryToSetContent(item.ds("normal").de("QTY_OUT").getContent());
		doc.ds("TMP").de("QTY_REQ").tryToSetContent(item.ds("normal").de("QTY_REQ").getContent());
		doc.ds("TMP").de("VAL_BEG").tryToSetContent(item.ds("normal").de("VAL_BEG").getContent());
		doc.ds("TMP").de("VAL_OUT").tryToSetContent(item.ds("normal").de("VAL_OUT").getContent());
		doc.ds("TMP").de("DSC").tryToSetContent(item.ds("normal").de("DSC").getContent());
		// UPD set to "Y" marks that TMP holds an existing item, not a new one.
		doc.ds("LIC").de("UPD").tryToSetContent("Y");
            }
        }

    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }
}
