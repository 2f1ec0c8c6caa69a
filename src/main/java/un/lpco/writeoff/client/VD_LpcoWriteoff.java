package un.lpco.writeoff.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;

import un.lpco.writeoff.C_LpcoWriteoff;

/**
 * Window holding a single write-off form. Title and help are set in the constructor.
 */
public class VD_LpcoWriteoff extends KVisualDocument implements
        C_LpcoWriteoff {

    public VD_LpcoWriteoff() {

        setTitle(lng("Document title")); //$NON-NLS-1$
        setHelp("Help.html"); //$NON-NLS-1$
    }

    public void initializeForms() {

        final VF_LpcoWriteoff form;

        // The only form, which in turn holds the single write-off page.
        form = new VF_LpcoWriteoff();
        addForm(form);

        // Resize to the preferred size once the form has been added
        setSize(getPreferredSize());
    }

    public static String lng(final String property) {
        return IntlObj.createMessage("un.asylpco", property); //$NON-NLS-1$ 
    }

}
