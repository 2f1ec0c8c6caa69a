package un.lpco.sharedUtils;

import java.util.HashMap;
import java.util.StringTokenizer;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

/**
 * Checks DEC_COD against the user's declarant codes (OWN of middle event 1039, a comma list). A
 * filled code must be one of them; on DOCUMENT_VERIFY an empty code is refused when the user holds
 * several. A user without codes is not checked.
 */
public class R_VerifyMultipleDeclarantAuthorization extends Rule {
    private KDocument doc;

    public R_VerifyMultipleDeclarantAuthorization(KDocument doc) {
        this.doc = doc;
    }

    protected void apply(KernelEvent e) {
        DataField d = e.getDataField();

        TransactionEvent te = doc.applyMiddleEvent(1039, new DataSet());
        if (te.getException() != null || te.getResult() == null || te.getResult().de("HASHMAP") == null
                || te.getResult().de("HASHMAP").getContent() == null) {
            setError(d, lng("System error: Server exception in rule un.asylpco.R_VerifyMultipleDeclarantAuthorization"), e);
            return;
        }
        String own = (String) ((HashMap) te.getResult().de("HASHMAP").getContent()).get("OWN");
        StringTokenizer st = new StringTokenizer(own == null ? "" : own, ",");
        int count = st.countTokens();
        if (count == 0) {
            return;
        }

        String code = d.getContentString().trim();
        if (code.equals("")) {
            if (e.getID() == KernelEventConstants.DOCUMENT_VERIFY && count > 1) {
                setError(d, lng("Declarant code required: you may act for several declarants."), e);
            }
            return;
        }
        while (st.hasMoreTokens()) {
            if (st.nextToken().trim().equalsIgnoreCase(code)) {
                return;
            }
        }
        setError(d, lng("You are not authorized to use this Declarant code."), e);
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }
}
