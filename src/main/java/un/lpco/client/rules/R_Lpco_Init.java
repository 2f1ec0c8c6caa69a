/*
 * Prepares the licence form. apply sets LIC TYP to "LPCO", fetches values from the server through
 * middle event 1039 with an empty request, and enables or disables fields depending on the
 * document status. The returned map supplies DAT, used for WDE and the application date, and USR,
 * recorded as either declarant or permit officer. When the call fails or returns no HASHMAP, the
 * event is consumed and only TYP has been changed.
 */
package un.lpco.client.rules;

import java.util.HashMap;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.lpco.C_Lpco;
import un.lpco.D_Lpco;
import un.lpco.client.VD_Lpco;

public class R_Lpco_Init extends Rule implements C_Lpco {
	private D_Lpco doc;
	private VD_Lpco vd;

	public R_Lpco_Init(D_Lpco doc, VD_Lpco vd) {
		this.doc = doc;
		this.vd = vd;
	}

	public void apply(KernelEvent e) {
		doc.ds("LIC").de("TYP").tryToSetContent("LPCO");
		TransactionEvent te = doc.applyMiddleEvent(1039, new DataSet());
		if (te.getException() != null || te.getResult().de("HASHMAP") == null || te.getResult().de("HASHMAP").getContent() == null) {
			e.consume();
			return;
		}
		HashMap hm = (HashMap) te.getResult().de("HASHMAP").getContent();

		doc.de("WDE").tryToSetContent(hm.get("DAT"));
		doc.ds("LIC").de("DEC_USR").setEnabled(false);
		doc.ds("LIC").de("APP_DAT").setEnabled(false);
		doc.ds("LIC").de("CMP_NAM").setEnabled(false);
		doc.ds("LIC").de("CMP_ADD").setEnabled(false);
		doc.ds("LIC").de("PMT_OFF").setEnabled(false);
		doc.ds("LIC").de("PMT_STA").setEnabled(false);
		doc.ds("LIC").de("PMT_DAT").setEnabled(false);
		doc.ds("TMP").de("UOM").setEnabled(true);

		// PMT_STA mirrors the current document status.
		doc.ds("LIC").de("PMT_STA").tryToSetContent(doc.getDocumentStatus());

		// A null or empty status marks a new document, which receives the server date as its
		// application date.
		if (doc.getDocumentStatus() == null || doc.getDocumentStatus().equals("")) {
			doc.ds("LIC").de("APP_DAT").tryToSetContent(hm.get("DAT"));//Application date
		}
		// Any non-empty status other than "Permit Queried" or "Permit Stored" counts as
		// processing. Company, supplier and item fields are locked, and only QTY_BEG in TMP is
		// opened so the approved quantity can be entered.
		if (doc.getDocumentStatus() != null && (!doc.getDocumentStatus().equals("") && !doc.getDocumentStatus().equals("Permit Queried") && !doc.getDocumentStatus().equals("Permit Stored"))) {
			doc.ds("TMP").de("QTY_BEG").setEnabled(true);
			doc.ds("LIC").de("CMP_COD").setEnabled(false);
			doc.ds("LIC").de("CMP_CON").setEnabled(false);
			doc.ds("LIC").de("CMP_TEL").setEnabled(false);
			doc.ds("LIC").de("CMP_CEL").setEnabled(false);
			doc.ds("LIC").de("CMP_EML").setEnabled(false);

			doc.ds("TMP").de("ORG").setEnabled(false);
			doc.ds("TMP").de("DSC").setEnabled(false);
			doc.ds("TMP").de("UOM").setEnabled(false);
			doc.ds("TMP").de("QTY_REQ").setEnabled(false);
			doc.ds("TMP").de("VAL_BEG").setEnabled(false);
			doc.ds("TMP").de("TAR").setEnabled(false);

			doc.ds("LIC").de("INV_FIL").setEnabled(false);
			doc.ds("LIC").de("ARR_DAT").setEnabled(false);
			doc.ds("LIC").de("SPL_NAM").setEnabled(false);
			doc.ds("LIC").de("SPL_CTY").setEnabled(false);
			doc.ds("LIC").de("SPL_ADD").setEnabled(false);
			doc.ds("LIC").de("SPL_TEL").setEnabled(false);
			doc.ds("LIC").de("SPL_CEL").setEnabled(false);
			doc.ds("LIC").de("SPL_EML").setEnabled(false);
			doc.ds("LIC").de("TYP").setEnabled(false);

			// In "Permit Pending", the extension and import dates become editable and the current
			// user is recorded as permit officer.
			if (doc.getDocumentStatus().equals("Permit Pending")) {
				doc.ds("LIC").de("EXT_DAT").setEnabled(true);
				doc.ds("LIC").de("IMP_DAT").setEnabled(true);
				doc.ds("LIC").de("PMT_OFF").tryToSetContent(hm.get("USR"));
			}

		} else {
			// New, queried and stored documents keep applicant fields open but lock the officer
			// fields, and the current user is recorded as declarant.
			doc.ds("TMP").de("QTY_BEG").setEnabled(false);
			doc.ds("LIC").de("PMT_QRY").setEnabled(false);
			doc.ds("LIC").de("PMT_CDN").setEnabled(false);
			doc.ds("LIC").de("PMT_ISP").setEnabled(false);
			doc.ds("LIC").de("EXT_DAT").setEnabled(false);
			doc.ds("LIC").de("IMP_DAT").setEnabled(false);
			doc.ds("LIC").de("DEC_USR").tryToSetContent(hm.get("USR"));
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asylpco", property);
	}
}
