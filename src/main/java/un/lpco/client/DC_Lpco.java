/*
 * Registers rules on a D_Lpco document so that kernel events run them, either for the whole
 * document or, through ds(...).de(...), for one data element. The overload without a VD_Lpco wires
 * closing, the save stamp at final action, and XML import and export. The overload with a VD_Lpco
 * wires the screen-facing rules: item handling, PDF viewing and loading, field checks, usage
 * checks and printing. These rules get the visual document at construction.
 */
package un.lpco.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.client.rules.KR_Close;
import so.kernel.core.client.rules.KR_Export;
import so.kernel.core.client.rules.KR_Import;

import un.lpco.C_Lpco;
import un.lpco.D_Lpco;
import un.lpco.X_Lpco;
import un.lpco.client.rules.R_ChkCmp;
import un.lpco.client.rules.R_ChkDec;
import un.lpco.client.rules.R_ChkScan;
import un.lpco.client.rules.R_EndOfTransaction;
import un.lpco.client.rules.R_ItemClear;
import un.lpco.client.rules.R_ItemDelete;
import un.lpco.client.rules.R_ItemNew;
import un.lpco.client.rules.R_ItemRetrieve;
import un.lpco.client.rules.R_ItemUpdate;
import un.lpco.client.rules.R_LoadPDF;
import un.lpco.client.rules.R_LpcoCheck;
import un.lpco.client.rules.R_Lpco_Init;
import un.lpco.client.rules.R_PrintLpco;
import un.lpco.client.rules.R_SaveStamp;
import un.lpco.client.rules.R_Tariff_UOM;
import un.lpco.client.rules.R_Usage;
import un.lpco.client.rules.R_ViewLpco;
import un.lpco.client.rules.R_ViewPDF;
import un.lpco.sharedUtils.R_VerifyMultipleDeclarantAuthorization;

public class DC_Lpco extends ClientDocument implements C_Lpco {

    /**
     * Needs no visual document; the import and export rules receive the same number as both their
     * constructor code and the event they are bound to.
     */
    void initRules(D_Lpco doc) {

        doc.addRule(KR_Close.sharedInstance(), KernelEventConstants.OPERATION_DONE);

        doc.addRule(new R_SaveStamp(), KernelEventConstants.FINAL_ACTION_REQUESTED);

        // XML import, export and XML print operations
        doc.addRule(new KR_Import(doc, 1084, X_Lpco.getDocumentToXMLSpec()),
                1084);
        doc.addRule(new KR_Export(doc, 1094, X_Lpco.getDocumentToXMLSpec()),
                1094);

        // Uses the same XML spec as the export on 1094 and adds a true flag; the result goes to a
        // separate event, 1099.
        doc.addRule(new KR_Export(doc, 1099, true, X_Lpco.getDocumentToXMLSpec()),
                1099);
    }

    /**
     * Each rule is bound to an event number or kernel constant; element-level rules run only when
     * that element raises the event.
     */
    void initRules(D_Lpco doc, VD_Lpco vd) {

        doc.addRule(new R_Lpco_Init(doc, vd), KernelEventConstants.GUI_DOCUMENT_INIT);

        doc.addRule(new R_ItemNew(doc), new KernelEvent(1080));

        doc.addRule(new R_ItemDelete(vd), new KernelEvent(1081));

        doc.addRule(new R_ItemRetrieve(vd), new KernelEvent(1029));

        doc.addRule(new R_ItemClear(vd), new KernelEvent(1031));

        doc.addRule(new R_ItemUpdate(vd), new KernelEvent(1030));

        doc.addRule(new R_ViewPDF(vd), new KernelEvent(1033));

        doc.addRule(new R_LoadPDF(vd), new KernelEvent(1032));

        doc.addRule(new R_ViewLpco(vd), new KernelEvent(1042));

        doc.ds("LIC").de("CMP_COD").addRule(new R_ChkCmp(doc), KernelEventConstants.DATA_VERIFY);

        // R_ChkDec is registered twice on DEC_COD, for event 17 and for DATA_VERIFY, and each
        // registration gets its own instance.
        doc.ds("LIC").de("DEC_COD").addRule(new R_ChkDec(doc), 17);

        doc.ds("LIC").de("DEC_COD").addRule(new R_ChkDec(doc), KernelEventConstants.DATA_VERIFY);

        doc.ds("TMP").de("TAR").addRule(new R_Tariff_UOM(doc), KernelEventConstants.DATA_VERIFY);

        // One R_LpcoCheck instance serves both DOCUMENT_VERIFY and FINAL_ACTION_REQUESTED.
        doc.addRules(new R_LpcoCheck(doc), new int[] {KernelEventConstants.DOCUMENT_VERIFY, KernelEventConstants.FINAL_ACTION_REQUESTED});

        // Shares OPERATION_DONE with the KR_Close rule from the other overload.
        doc.addRule(new R_EndOfTransaction(doc), KernelEventConstants.OPERATION_DONE);

        // One instance is bound to both DAT and REF, so any state it keeps is shared between the
        // two fields.
        Rule r_chkScan = new R_ChkScan(doc);
        doc.ds("SCNTMP").de("DAT").addRule(r_chkScan, KernelEventConstants.DATA_VERIFY);
        doc.ds("SCNTMP").de("REF").addRule(r_chkScan, KernelEventConstants.DATA_VERIFY);

        doc.addRule(new R_PrintLpco(doc), new KernelEvent(1074));

        // The usage check runs at document verification and also on event 17 for each USE_ element
        // below, each with a separate instance.
        doc.addRule(new R_Usage(), KernelEventConstants.DOCUMENT_VERIFY);
        doc.ds("LIC").de("USE_CON").addRule(new R_Usage(), 17);

        doc.ds("LIC").de("USE_PRO").addRule(new R_Usage(), 17);

        doc.ds("LIC").de("USE_SAL").addRule(new R_Usage(), 17);

        doc.ds("LIC").de("USE_SOW").addRule(new R_Usage(), 17);

        doc.ds("LIC").de("USE_OTH").addRule(new R_Usage(), 17);

        // The declarant authorization check runs both when DEC_COD is verified and at document
        // verification.
        doc.ds("LIC").de("DEC_COD").addRule(new R_VerifyMultipleDeclarantAuthorization(doc),
                KernelEventConstants.DATA_VERIFY);

        doc.ds("LIC").de("DEC_COD").addRule(new R_VerifyMultipleDeclarantAuthorization(doc),
                KernelEventConstants.DOCUMENT_VERIFY);
    }

}
