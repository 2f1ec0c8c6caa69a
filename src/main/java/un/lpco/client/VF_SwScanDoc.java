/*
 * Defines the scan document form, which holds one VP_SwScanDoc page. Unlike the other forms, it
 * sets its localised name after construction with setName rather than passing it to super.
 */
package un.lpco.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_SwScanDoc extends VisualForm {

    private static final long serialVersionUID = 1L;

    public VF_SwScanDoc() {
        setName(lng("ASW Scan. Doc."));
    }

    public void initializePages() {
        VP_SwScanDoc scanDocPage = new VP_SwScanDoc();
        addPage(scanDocPage);
    }

    /**
     * Returning false leaves the tabbed pane to the framework's default rather than always showing
     * it.
     */
    public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }
}
