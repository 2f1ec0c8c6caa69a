/*
 * Validates a declarant code in two server calls. Middle event 1106 checks that DEC_COD exists on
 * the WDE date, with DEC_NAM missing meaning an unknown code. Middle event 1039 then fetches the
 * user's data as a HASHMAP, whose OWN entry lists the declarant codes the user may use. The check
 * passes only if DEC_COD appears in that list, or if no OWN list comes back at all.
 */
package un.lpco.client.rules;

import java.util.HashMap;
import java.util.StringTokenizer;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.lpco.C_Lpco;
import un.lpco.D_Lpco;

public class R_ChkDec extends Rule implements C_Lpco {
    private D_Lpco doc;

    public R_ChkDec(D_Lpco doc) {
        this.doc = doc;
    }

    protected void apply(KernelEvent e) {
        DataField d = e.getDataField();
        DataSet ds = d.getParent();

        if (!d.isEnabled()) {
            return;
        }

        if (d.getContent() == null || d.getContentString().trim().equals("")) {
            return;
        }

        DataSet source = new DataSet();
        source.add("DEC_COD");        source.de("DEC_COD").tryToSetContent(ds.de("DEC_COD").getContent());
        source.add("DAT");            source.de("DAT").tryToSetContent(doc.de("WDE").getContent());

        TransactionEvent te = doc.applyMiddleEvent(1106, source);
        if (te.getException() != null || te.getResult() == null) {
            setError(d, lng("System error: Server exception in rule un.asylpco.R_ChkDec"), e);
            return;
        }

        if (te.getResult().de("DEC_NAM") == null) {
            setError(d, lng("Declarant code incorrect"));
            return;
        }

	// check if this user is authorized to use this Declarant code
	String usrOwners = null;
	// Event 1039 takes an empty DataSet, so the user data it returns does not depend on the code
	// being checked.
	TransactionEvent ttMiddle = doc.applyMiddleEvent(1039, new DataSet());
	if (ttMiddle.getException() == null && ttMiddle.getResult().de("HASHMAP") != null && ttMiddle.getResult().de("HASHMAP").getContent() != null) {
	    HashMap hm = (HashMap) ttMiddle.getResult().de("HASHMAP").getContent();
	    usrOwners = (String) hm.get("OWN");
	}
	// Without an OWN entry the authorization check is skipped and the code is accepted once it
	// exists.
	if (usrOwners == null)
	    return;
	// OWN is a comma-separated list, and each entry is trimmed and compared ignoring case. For
	// example, OWN "A01, B02" with DEC_COD "b02" yields the tokens "A01" and "B02", and the second
	// one matches.
	StringTokenizer st = new StringTokenizer(usrOwners, ",");
	Boolean isAuthorizedDeclarant = false;
	while (st.hasMoreTokens()) {
	    String usrAuthorizedDec = st.nextToken().trim();
	    if (usrAuthorizedDec.equalsIgnoreCase(ds.de("DEC_COD").getString(""))) {
		isAuthorizedDeclarant = true;
		break;
	    }
	}
	if (!isAuthorizedDeclarant) {
	    setError(d, lng("You are not authorized to use this Declarant code."), e);
	    // Consuming the event stops it here, in addition to marking the field with the error.
	    e.consume();
	}
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }
}
