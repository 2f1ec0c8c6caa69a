/*
 * Works out the D_Lpco document behind an event, from the event's data field if there is one and
 * otherwise from the event data.
 */
package un.lpco.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.lpco.C_Lpco;
import un.lpco.D_Lpco;

public class R_Conveyance extends Rule implements C_Lpco {

    public R_Conveyance() {
    }

    public void apply(KernelEvent e) {
        D_Lpco dom = (D_Lpco) ((e.getDataField() != null) ?
                           e.getDataField().getDocument() : e.getData());
        int num_selected = 0;
    }

    private static String lng(String property) {return IntlObj.createMessage("un.asylpco", property);}
}
