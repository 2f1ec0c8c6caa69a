package un.lpco.schedule.client;

import so.i18n.IntlObj;

import un.asyref.core.client.VD_AWHTE;
import un.asyref.core.client.VP_AWHTE;

public class VD_LpcoSchedule extends VD_AWHTE {

    public void defineClientEditor() {
        // Format codes "N11" and "UX135" must stay in step with the facets in VP_LpcoSchedule.
        addColumnText("LIC_TAR", lng("Tariff"), "N11"); //$NON-NLS-1$ //$NON-NLS-2$
        addColumnText("LIC_DSC", lng("Description"), "UX135"); //$NON-NLS-1$ //$NON-NLS-2$
 
        setStartTimePattern("dd/MM/yyyy"); //$NON-NLS-1$
        setEndTimePattern("dd/MM/yyyy"); //$NON-NLS-1$
        
        // Both lists start with null and must keep the same order as the agency combo built in
        // VP_LpcoSchedule.
        addColumnChoice("LIC_RGN", lng("Agency"), new String[] { null, lng("LPCO"), //$NON-NLS-1$ //$NON-NLS-2$
                lng("CITES"), lng("FISH"), lng("VET"), lng("POLICE"), lng("FORESTRY"), //$NON-NLS-1$ //$NON-NLS-2$
                lng("PLANT"), "" }, new String[] { null, lng("LPCO"), lng("CITES"), lng("FISH"), lng("VET"), lng("POLICE"), //$NON-NLS-1$ //$NON-NLS-2$
                 lng("FORESTRY"), lng("PLANT") });
    }

    public String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property); //$NON-NLS-1$
    }

    @Override
    protected VP_AWHTE getVisualPage() {
        return new VP_LpcoSchedule(this);
    }

}
