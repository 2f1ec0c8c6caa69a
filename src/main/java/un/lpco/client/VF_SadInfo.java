/*
 * Defines the write-off details form with one VP_SadInfo page. VD_Lpco adds this form only for the
 * "View" operation.
 */
package un.lpco.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

import un.lpco.C_Lpco;

public class VF_SadInfo extends VisualForm implements C_Lpco {

    private static final long serialVersionUID = 1L;

    public VF_SadInfo() {
        super(lng("Write-off details"));
    }

    /**
     * Adds a newly built page each time it is called.
     */
    public void initializePages() {
        VP_SadInfo sadinfo = new VP_SadInfo();
        addPage(sadinfo);
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }

}
