/*
 * Builds the visual document for an LPCO. It sets the title and help page, then adds the
 * application, permit reply and scan document forms in that order. It adds a write-off details
 * form only when the document's started operation is "View".
 */
package un.lpco.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;
import so.kernel.core.Document;

import un.lpco.C_Lpco;

public class VD_Lpco extends KVisualDocument implements C_Lpco {

    private static final long serialVersionUID = 1L;

    public String locale;

    public VD_Lpco() {
        setTitle(lng("Lpco VD"));
        setHelp("Help.html");
    }

    public void initializeForms() {
        VF_Lpco licenceApplicationForm = new VF_Lpco();
        addForm(licenceApplicationForm);

        VF_PermitReply permitReplyForm = new VF_PermitReply();
        addForm(permitReplyForm);

        VF_SwScanDoc swScanDocForm = new VF_SwScanDoc();
        addForm(swScanDocForm);

        Document doc = getDocument();

        // The null check comes first, so a document with no started operation gets only the three
        // forms above.
        if (doc.getStartedOperation() != null && doc.getStartedOperation().equals("View")) {
            VF_SadInfo sadinfo = new VF_SadInfo();
            addForm(sadinfo);
        }
    }

    /**
     * Resolves a message key from the "un.asylpco" bundle.
     */
    public static String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }
}
