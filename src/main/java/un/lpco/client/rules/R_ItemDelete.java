/*
 * Deletes the item rows selected in the current page's table from the LITM subset. This happens
 * only in the OC_NEW and OC_UPDATE operations, only when at least one row is selected, and only
 * after the user confirms. The table's selected row indexes are used directly as positions in
 * LITM.
 */
package un.lpco.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.interfaces.DocumentInterface;
import so.swing.KOptionPane;

import un.lpco.C_Lpco;
import un.lpco.D_Lpco;
import un.lpco.client.VD_Lpco;
import un.lpco.client.VP_Lpco;

public class R_ItemDelete extends Rule implements C_Lpco {

    private VD_Lpco vd;

    public R_ItemDelete(VD_Lpco vd) {
        this.vd = vd;
    }

    public void apply(KernelEvent e) {

	// Events whose data is not a D_Lpco are ignored.
	if (e.getData() instanceof D_Lpco) {

        D_Lpco doc = (D_Lpco) e.getData();
	if (doc.getOperationClassName().equals("OC_NEW") || doc.getOperationClassName().equals("OC_UPDATE")) {

            VisualForm vf = vd.getSelectedForm();
	    VP_Lpco vp = (VP_Lpco) vf.getSelectedPage();

	    int[] selectedRows = vp.getTable().getSelectedRows();
	    if (selectedRows == null || selectedRows.length <= 0) {
                KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("No item was selected."));
		return;
	    }

            // Rows are removed only when the dialog returns OK; any other answer leaves LITM
            // unchanged.
            int i = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), lng("Please confirm the delete!"), "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
	    if (i == JOptionPane.OK_OPTION) {
	        // delete from the last selected row so earlier indexes stay valid
	        for (int cpt = selectedRows.length - 1; cpt >= 0; cpt--) {
		    // The selected table row index is taken as the position of the item in LITM. For
		    // example, selecting rows {1, 3} deletes position 3 first and then position 1.
		    SubDataSet itm_sds = (SubDataSet) doc.ds("LITM");
		    itm_sds.deleteDocument((DocumentInterface)itm_sds.getAllAt(selectedRows[cpt]));
		}

	    }
        }
        }
    }


    private static String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }
}
