/*
 * Builds the write-off form from a single page, VP_LpcoWriteoff.
 */
package un.lpco.writeoff.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_LpcoWriteoff extends VisualForm { // NO_UCD (use private)

    /**
     * Create a <code>VF_LpcoWriteoff</code>.
     */
    public VF_LpcoWriteoff() {
        // The form name comes from the Tutorial bundle, through the lng below.
        super(lng("form name")); //$NON-NLS-1$
    }

    @Override
    public void initializePages() {

        final VP_LpcoWriteoff page;

        page = new VP_LpcoWriteoff();
        addPage(page);

    }

    /**
     * Keys resolve against the Tutorial message bundle, not un.asylpco.
     */
    public static String lng(final String property) {
        return IntlObj.createMessage("Tutorial", property); //$NON-NLS-1$ 
    }

}
