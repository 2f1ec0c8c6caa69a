/*
 * Resets the temporary item editor held in TMP: every item field is set to null except UOM, which
 * goes back to the first entry of getUOMCombo. LIC.UPD is also cleared, which ends update mode set
 * by R_ItemRetrieve and lets R_ItemNew add items again. The document comes from the event data,
 * not from the constructor's view.
 */
package un.lpco.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.lpco.C_Lpco;
import un.lpco.D_Lpco;
import un.lpco.client.VD_Lpco;

public class R_ItemClear extends Rule implements C_Lpco {

    private VD_Lpco vd;

    public R_ItemClear(VD_Lpco vd) {
        this.vd = vd;
    }

    public void apply(KernelEvent e) {

	D_Lpco doc = (D_Lpco) e.getData();

	doc.ds("TMP").de("TAR").tryToSetContentNull();
	doc.ds("TMP").de("SPC").tryToSetContentNull();
	doc.ds("TMP").de("UOM").tryToSetContent(doc.getUOMCombo()[0]);
	doc.ds("TMP").de("ORG").tryToSetContentNull();
	doc.ds("TMP").de("QTY_BEG").tryToSetContentNull();
	doc.ds("TMP").de("QTY_OUT").tryToSetContentNull();
	doc.ds("TMP").de("QTY_REQ").tryToSetContentNull();
	doc.ds("TMP").de("VAL_BEG").tryToSetContentNull();
	doc.ds("TMP").de("VAL_OUT").tryToSetContentNull();
	doc.ds("TMP").de("DSC").tryToSetContentNull();
	doc.ds("LIC").de("UPD").tryToSetContentNull();
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }
}
