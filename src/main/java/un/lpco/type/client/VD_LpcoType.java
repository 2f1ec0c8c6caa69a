/*
 * Sets up the editor for the type table. It has two text columns, LIC_TYP with code UX10 and
 * LIC_AUT with code UX50, and day/month/year start and end patterns. It also styles any editor
 * page it is given.
 */
package un.lpco.type.client;

import java.awt.Color;

import so.hte.client.VD_HTE;
import so.i18n.IntlObj;
import so.kernel.tableseditor.client.VP_AbstractEditor;
import so.swing.IconResourcer;

import un.lpco.type.C_LpcoType;

public class VD_LpcoType extends VD_HTE implements C_LpcoType {

    public VD_LpcoType() {}

    public void defineClientEditor(){        
        addColumnText("LIC_TYP", lng("Type"), "UX10"); //$NON-NLS-1$ //$NON-NLS-2$
        addColumnText("LIC_AUT", lng("Authority"), "UX50"); //$NON-NLS-1$ //$NON-NLS-2$

        setStartTimePattern("dd/MM/yyyy"); //$NON-NLS-1$
        setEndTimePattern("dd/MM/yyyy"); //$NON-NLS-1$
    }

    public void setVisualPageDefault(VP_AbstractEditor vp) {
        vp.setBackgroundImage(IconResourcer
                .getIcon("img/Background.jpg"), 3);  //$NON-NLS-1$
        // Opaque grey filter: alpha 255, and each channel is 204.
        vp
                .setBackgroundFilter(new Color(204, 204, 204, 255), false);
        vp.setRowMargin(3);
        vp.setRowHeight(15);
    }

    /**
     * Looks up the key in the un.asylpco bundle; both column labels go through here.
     */
    public String lng(String property) {
        return IntlObj.createMessage("un.asylpco", property);
    }

}
