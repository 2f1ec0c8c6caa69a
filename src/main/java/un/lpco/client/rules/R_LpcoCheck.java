/*
 * Checks a licence before it is sent. It requires at least one item in LITM; for
 * FINAL_ACTION_REQUESTED events it then runs per-operation checks and a Yes/No confirmation chosen
 * by operation ID. A failed check or any answer other than Yes consumes the event and returns. The
 * TMP item-entry fields are reset through clearTmpFields only when nothing consumed the event. An
 * empty item list also consumes the event without resetting TMP.
 */
package un.lpco.client.rules;

import javax.swing.JOptionPane;

import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.lpco.C_Lpco;
import un.lpco.D_Lpco;

public class R_LpcoCheck extends Rule implements C_Lpco {
	private D_Lpco doc;

	public R_LpcoCheck(D_Lpco doc) {
		this.doc = doc;
	}

	public void apply(KernelEvent e) {

		// The cast assumes LITM is a KNumberedSubDataSet; the null test covers a document without
		// that set.
		KNumberedSubDataSet knsds_items = (KNumberedSubDataSet) doc.ds("LITM");

		if (knsds_items == null || knsds_items.countDocuments() == 0) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
					"No items have been added to the licence!");
			e.consume();
		} else {
			if (e.getID() == KernelEventConstants.FINAL_ACTION_REQUESTED) {
				// The cast relies on FINAL_ACTION_REQUESTED events being
				// PrepareDocumentToSendEvent instances.
				PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent) e;
				int op_id = ev.getOperation().getID();

				// Operation 269 is allowed only when LIC TYP is exactly "LPCO"; any other type is
				// named in the error message.
				if (op_id == 269
						&& !doc.ds("LIC").de("TYP").getContentString().equals("LPCO")) {
					KOptionPane
							.showMessageDialog(
									DesktopMain.sharedInstance(),
									"Invalid submit type chosen for "
											+ doc.ds("LIC").de("TYP")
													.getContentString() + " licence!");
					e.consume();
					return;
				}
				// Every operation except 270 and 260 gets a plain confirmation. Any answer other
				// than Yes shows "Lpco Saved" and stops the send.
				if (op_id != 270
						&& op_id != 260) {
					int check = KOptionPane.showConfirmDialog(
							DesktopMain.sharedInstance(),
							"Do you really want to "
									+ ev.getOperation().getHumanName()
									+ " the licence?");
					if (check != JOptionPane.YES_OPTION) {
						KOptionPane.showMessageDialog(
								DesktopMain.sharedInstance(), "Lpco Saved");
						e.consume();
						return;
					}
				}
				// Operations 270 and 260 both need an import date before they ask for
				// confirmation. Declining 270 shows "Lpco Extended", while declining 260 consumes
				// the event with no message.
				if (op_id == 270) {// EXTEND PERMIT
					if (doc.ds("LIC").de("IMP_DAT").getContent() == null) {
						KOptionPane
								.showMessageDialog(
										DesktopMain.sharedInstance(),
										"LPCO REPLY - Import date required before permit approval!");
						e.consume();
						return;
					}
					int check = KOptionPane.showConfirmDialog(
							DesktopMain.sharedInstance(),
							"Do you really want to "
									+ ev.getOperation().getHumanName()
									+ " the licence?");
					if (check != JOptionPane.YES_OPTION) {
						KOptionPane.showMessageDialog(
								DesktopMain.sharedInstance(), "Lpco Extended");
						e.consume();
						return;
					}
				}
				if (op_id == 260) {// Link to permit
									// approval
					if (doc.ds("LIC").de("IMP_DAT").getContent() == null) {
						KOptionPane
								.showMessageDialog(
										DesktopMain.sharedInstance(),
										"LPCO REPLY - Import date required before permit approval!");
						e.consume();
						return;
					}
					int check = KOptionPane.showConfirmDialog(
							DesktopMain.sharedInstance(),
							"Do you really want to "
									+ ev.getOperation().getHumanName()
									+ " the licence?");
					if (check != JOptionPane.YES_OPTION) {
						e.consume();
						return;
					}
				}
			}// //END OF PREPARE TO SEND NODE
			// Reached only when no check above consumed the event, including events other than
			// FINAL_ACTION_REQUESTED.
			clearTmpFields(doc.ds("TMP"));

		}

	}

	/**
	 * Nulls each item-entry field in TMP, including ORG_NAM. UOM is the exception: it is set to
	 * the first entry of the document's UOM combo.
	 */
	private void clearTmpFields(DataSet tmp) {
		tmp.de("TAR").tryToSetContentNull();
		tmp.de("SPC").tryToSetContentNull();
		tmp.de("UOM").tryToSetContent(doc.getUOMCombo()[0]);
		tmp.de("ORG").tryToSetContentNull();
		tmp.de("ORG_NAM").tryToSetContentNull();
		tmp.de("QTY_BEG").tryToSetContentNull();
		tmp.de("QTY_OUT").tryToSetContentNull();
		tmp.de("QTY_REQ").tryToSetContentNull();

		tmp.de("VAL_BEG").tryToSetContentNull();

		tmp.de("VAL_OUT").tryToSetContentNull();
		tmp.de("DSC").tryToSetContentNull();
	}
}
