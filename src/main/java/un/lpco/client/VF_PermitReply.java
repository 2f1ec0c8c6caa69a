/*
 * Defines the LPCO reply form, which holds one VP_PermitReply page. Its title is localised through
 * the "un.asylpco" bundle.
 */
package un.lpco.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_PermitReply extends VisualForm {

    private static final long serialVersionUID = 1L;

    public VF_PermitReply() {
        super(lng("LPCO Reply"));
    }

    /**
     * Each call adds a fresh page instance.
     */
    public void initializePages() {
        VP_PermitReply licenceReplyPage = new VP_PermitReply();
        addPage(licenceReplyPage);
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }

}
