package un.lpco.schedule.client;

import javax.swing.border.Border;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.client.facets.VisualFacetJComboBox;
import so.swing.KComboBox;
import so.swing.KPopupBox;
import so.swing.KTextField;

import un.asyref.core.client.VD_AWHTE;
import un.asyref.core.client.VP_AWHTE;
import un.lpco.schedule.D_LpcoSchedule;

/**
 * Edit page for one schedule record: tariff, validity dates, agency and description, bound to the
 * "Form" data set.
 */
public class VP_LpcoSchedule extends VP_AWHTE { // NO_UCD (use private)

    /**
     * Create a <code>VP_LpcoSchedule</code>.
     * 
     * @param vd The VD that contains this VP
     */
    public VP_LpcoSchedule(final VD_AWHTE vd) {
        super(650, 510, vd);
        // Must stay after super(...). The controls declared below are only created once the super
        // constructor has returned.
        initVisualControlsI18n();
    }

    @Override
    public void initVisualControls() {

        addTitleStripe(0, 4, 209, 24, lng("Lpco and Permit Schedule")); //$NON-NLS-1$

        // Labels sit on one row and each field is placed directly beneath its label.
        add(16, 39, 55, 20, lng("Tariff")); //$NON-NLS-1$
        add(247, 39, 90, 20, lng("Starting date")); //$NON-NLS-1$
        add(363, 39, 90, 20, lng("Ending date")); //$NON-NLS-1$
        add(16, 98, 120, 20, lng("Agency")); //$NON-NLS-1$
        add(16, 191, 90, 20, lng("Description")); //$NON-NLS-1$
 
        add(16, 62, 84, 20, Fld_tariff, lng("Tariff")); //$NON-NLS-1$
        add(240, 62, 100, 20, Fdt_StartingDate, lng("Starting date")); //$NON-NLS-1$
        add(359, 62, 100, 20, Fdt_EndingDate, lng("Ending date")); //$NON-NLS-1$
        add(16,125, 120, 20, Fld_agency, lng("Agency")); //$NON-NLS-1$
        add(16, 216, 500, 20, Fld_description, lng("Description")); //$NON-NLS-1$
    }

    @Override
    public void initFacets() {
        // The inherited facets are set up before the page-specific ones are added.
        super.initFacets();

        final D_LpcoSchedule doc = (D_LpcoSchedule) getDocument();
        final DataSet formData = doc.ds("Form"); //$NON-NLS-1$

        // Format codes must match the columns defined in VD_LpcoSchedule.
        addFacetText(Fld_tariff, formData.de("LIC_TAR"), "N11"); //$NON-NLS-1$ //$NON-NLS-2$ 
        addFacetDate(Fdt_StartingDate, formData.de("VALID_FROM"), "Date"); //$NON-NLS-1$
        // Only the ending date uses the human-date facet; the starting date takes plain dates.
        addFacetDateWithHumanDate(Fdt_EndingDate, formData.de("VALID_TO"), "Date"); //$NON-NLS-1$
        addFacetText(Fld_description, formData.de("LIC_DSC"), "UX135"); //$NON-NLS-1$

        final VisualFacetJComboBox cbx;
        // Both lists begin with null and keep the same agency order as the LIC_RGN choice in
        // VD_LpcoSchedule.
        cbx = new VisualFacetJComboBox(formData.de("LIC_RGN"), Fld_agency, //$NON-NLS-1$
                new String[] { null, lng("LPCO"), lng("CITES"), lng("FISH"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        lng("VET"), lng("POLICE"), lng("FORESTRY"), lng("PLANT"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                new String[] { null, lng("LPCO"), lng("CITES"), lng("FISH"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        lng("VET"), lng("POLICE"), lng("FORESTRY"), lng("PLANT") }); //$NON-NLS-1$ //$NON-NLS-2$

        addVisualFacet(cbx);
    }

    /**
     * Uses the same "un.asylpco" bundle as VD_LpcoSchedule, so keys must match there.
     */
    private static String lng(final String property) {
        return IntlObj.createMessage("un.asylpco", property); //$NON-NLS-1$ 
    }

    private transient KTextField Fld_tariff     = new KTextField();
    private transient KComboBox Fld_agency = new KComboBox();
    private transient KTextField Fld_description = new KTextField();
    private transient KPopupBox Fdt_StartingDate = new KPopupBox();
    private transient KPopupBox Fdt_EndingDate = new KPopupBox();
    transient Border border = null;

    /**
     * Use a <code>long</code> to identify the version of the instances of this
     * class between different JVM. Technically useless as we don't serialize
     * these object, but kept to avoid a warning at compilation.
     */
     private static final long serialVersionUID = 1L;
}
