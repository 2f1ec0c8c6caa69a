/*
 * Looks up a scanned document by the reference and date held in the licence's SCNTMP set, and
 * links it to the licence. The lookup is skipped in the View operation and until both DAT and REF
 * are filled. It sends them as segment SCN in middle event 21117 and resets SCNTMP.instanceId to
 * -1 before the call. On a match, the instance id, document code and name, and owner DEC are
 * copied back into SCNTMP. A DEC that differs from the licence's CMP_COD is reported as access
 * denied.
 */
package un.lpco.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.lpco.D_Lpco;

public class R_ChkScan extends Rule {
    private D_Lpco lic;

    public R_ChkScan(D_Lpco lic) {
        this.lic = lic;
    }


    protected void apply(KernelEvent e) {
        DataField d = e.getDataField();

	// Checks are not run while the document is only being viewed.
	if ("View".equals(d.getDocument().getStartedOperation().getName()))
	    return;

        if (lic.ds("SCNTMP").de("DAT").getContent() == null ||
                lic.ds("SCNTMP").de("REF").getContent() == null)
            return;

        DataSet source = new DataSet();
        source.seg("SCN").add("REF");      source.ds("SCN").add("DAT");
                   source.ds("SCN").de("REF").tryToSetContent(lic.ds("SCNTMP").de("REF").getContent());
                   source.ds("SCN").de("DAT").tryToSetContent(lic.ds("SCNTMP").de("DAT").getContent());


        // Errors are attached to both DAT and REF together, so either field shows the message.
        MessageDestination md = getList( new MessageDestination[] { lic.ds("SCNTMP").de("DAT"), lic.ds("SCNTMP").de("REF") } );
	// Clearing instanceId to -1 first means a failed lookup leaves no earlier document linked.
	lic.ds("SCNTMP").de("instanceId").tryToSetContent(-1);
        TransactionEvent te = lic.applyMiddleEvent(21117, source);
        if (te.getException() != null || te.getResult() == null) {
            setError(md, lng("System error: Server exception in rule un.asylpco.plant.client.rules.R_ChkScan"), e);
            return;
        }

        // A result with no instanceId element means the reference and date did not match a scanned
        // document.
        if (te.getResult().de("instanceId") == null) {
            setError(md, lng("Scan document code incorrect"), e);
            return;
        }

        DataSet result = te.getResult();
	if (result.de("instanceId").getInt(-1) == -1) {
	    setError(md, lng("Scanned document not found"), e);
	}

	// the scanned document must belong to the licence's company
	if (!result.de("DEC").getString("").equals("") && !result.de("DEC").getString("").equals(lic.ds("LIC").de("CMP_COD").getString(""))) {
	    setError(md, lng("Access denied "), e);
	} else {
            lic.ds("SCNTMP").de("instanceId").tryToSetContent(result.de("instanceId").getInt(-1));
            lic.ds("SCNTMP").ds("DOC").de("COD").tryToSetContent(result.ds("DOC").de("COD").getString(""));
            lic.ds("SCNTMP").ds("DOC").de("NAM").tryToSetContent(result.ds("DOC").de("NAM").getString(""));
	    lic.ds("SCNTMP").de("OWN").tryToSetContent(result.de("DEC").getString(""));
	}

    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }
}
