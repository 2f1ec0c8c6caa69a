/*
 * Defines the LPCO application form. It holds a single VP_Lpco page and does not force its tabbed
 * pane to be visible.
 */
package un.lpco.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_Lpco extends VisualForm {

    private static final long serialVersionUID = 1L;

    public VF_Lpco() {
        super(lng("LPCO Application"));
    }

    public void initializePages() {
        VP_Lpco licencePage = new VP_Lpco();
        addPage(licencePage);
    }

    public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }

    /**
     * Looks up labels in the same "un.asylpco" bundle used by the visual document.
     */
    public static String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }
}
