/*
 * Stamps the current user's biometric signature on a licence being sent, writing it both to the
 * document and to the outgoing result. Operations 260, 264, 265 and 270 fill STP AUT, while 269
 * fills STP APP; any other operation leaves both untouched. An existing stamp is never
 * overwritten.
 */
package un.lpco.client.rules;

import so.kernel.client.UserBiometricsInfo;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;

import un.lpco.D_Lpco;

public class R_SaveStamp extends Rule {

	public void apply(KernelEvent e) {
		// The cast assumes only PrepareDocumentToSendEvent instances reach this rule.
		PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent) e;
		int op = ev.getOperation().getID();
		D_Lpco doc = (D_Lpco) ev.getDocument();

		if (op == 260 || op == 264 || op == 265 || op == 270)
		{
			if (doc.ds("STP").de("AUT").getContent() == null) {
				doc.ds("STP").de("AUT").tryToSetContent(UserBiometricsInfo.getUserBiometricsInfo().getSignature());
				// The result's normal data set is stamped too, so the data being sent carries the
				// signature that was just set on the document.
				ev.getResult().ds("normal").ds("STP").de("AUT").tryToSetContent(UserBiometricsInfo.getUserBiometricsInfo().getSignature());
			}
		} else if (op == 269) {
			if (doc.ds("STP").de("APP").getContent() == null) {
				doc.ds("STP").de("APP").tryToSetContent(UserBiometricsInfo.getUserBiometricsInfo().getSignature());
				ev.getResult().ds("normal").ds("STP").de("APP").tryToSetContent(UserBiometricsInfo.getUserBiometricsInfo().getSignature());
			}
		}

	}
}
