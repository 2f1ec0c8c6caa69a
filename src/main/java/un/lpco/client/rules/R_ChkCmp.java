/*
 * Validates a company code against the server and fills in the company's name and address. When
 * the triggering field is enabled and not blank, it sends CMP_COD and the document's WDE value as
 * DAT in middle event 1034. An error or null result marks the field with a system error. A result
 * without CMP_NAM means the code is unknown. Otherwise CMP_NAM and CMP_ADD are copied into the
 * field's parent set and locked.
 */
package un.lpco.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.lpco.C_Lpco;
import un.lpco.D_Lpco;

// Checks the company code and fills in the company name and address

public class R_ChkCmp extends Rule implements C_Lpco {
    private D_Lpco doc;

    public R_ChkCmp(D_Lpco doc) {
        this.doc = doc;
    }

    protected void apply(KernelEvent e) {
        DataField d = e.getDataField();
        DataSet ds = d.getParent();

        if (!d.isEnabled()) {
            return;
        }

        // A blank or whitespace-only code is accepted silently: no lookup is made and the name and
        // address are left as they are.
        if (d.getContent() == null || d.getContentString().trim().equals("")) {
            return;
        }

        DataSet source = new DataSet();
        source.add("CMP_COD");        source.de("CMP_COD").tryToSetContent(ds.de("CMP_COD").getContent());
        source.add("DAT");            source.de("DAT").tryToSetContent(doc.de("WDE").getContent());

        TransactionEvent te = doc.applyMiddleEvent(1034, source);
        if (te.getException() != null || te.getResult() == null) {
            setError(d, lng("System error: Server exception in rule un.asylpco.R_ChkCmp"), e);
            return;
        }

        // The server reports an unknown code by leaving CMP_NAM out of the result, not by an
        // exception.
        if (te.getResult().de("CMP_NAM") == null) {
            setError(d, lng("Company code incorrect"));
            return;
        }

        DataSet result = te.getResult();
        ds.de("CMP_NAM").tryToSetContent(result.de("CMP_NAM").getString(""));
        // Each copied value is also made the field's original content and the field is disabled,
        // so the looked-up name and address show as read-only.
        ds.de("CMP_NAM").changeOriginalContent();
        ds.de("CMP_NAM").setEnabled(false);

        ds.de("CMP_ADD").tryToSetContent(result.de("CMP_ADD").getString(""));
        ds.de("CMP_ADD").changeOriginalContent();
        ds.de("CMP_ADD").setEnabled(false);
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }
}
