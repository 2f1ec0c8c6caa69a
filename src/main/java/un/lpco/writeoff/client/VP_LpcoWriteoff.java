/*
 * Lays out the write-off page with a fixed 550 by 475 size, a gradient background, default fonts
 * and label colours, and one title stripe. The constructor runs initVisualPage before
 * initVisualControls, so the default stripe font is set before the stripe is added. Neither facets
 * nor rules are attached.
 */
package un.lpco.writeoff.client;

import java.awt.Color;
import java.awt.Font;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfVisualPage;

import un.lpco.writeoff.C_LpcoWriteoff;

public class VP_LpcoWriteoff extends ElfVisualPage implements C_LpcoWriteoff {

    public VP_LpcoWriteoff() {
        initVisualPage();
        initVisualControls();
    }

    @Override
    public void initVisualPage() {

        setSize(550, 475);

        // Default setting for background
        setBackgroundFilter(new Color(0, 0, 0, 255), true);
        // The gradient runs from opaque white to opaque dark blue (0, 0, 102).
        setBackgroundGradientFilter(200, 200, new Color(255, 255, 255, 255), 0,
                0, new Color(0, 0, 102, 255), 2);

        // Default setting of text components
        setDefaultKTitleStripeFont(new Font("Arial Black", Font.PLAIN, 15)); //$NON-NLS-1$
        setDefaultJLabelFont(new Font("Tahoma", Font.PLAIN, 14)); //$NON-NLS-1$
        // Label text is near-white. The second colour is lavender at alpha 65, roughly a quarter
        // opaque (65 / 255).
        setDefaultJLabelColor(new Color(245, 248, 255, 255), new Color(
                204, 204, 255, 65), false);
    }

    @Override
    public void initVisualControls() {

        addTitleStripe(0, 4, 444, 24, lng("Lpco Writeoff Status")); //$NON-NLS-1$

    }

    @Override
    public void initFacets() {
        // There are no facets for this example

   }

    @Override
    public void initRules() {

    }

    public static String lng(final String property) {
        return IntlObj.createMessage("un.asylpco", property); //$NON-NLS-1$ 
    }
}
