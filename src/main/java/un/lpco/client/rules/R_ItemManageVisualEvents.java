/*
 * Casts the incoming event to a form-gain-focus event, so any other event type would fail, and
 * reads its source document and form.
 */
package un.lpco.client.rules;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.client.GUIFormGainFocusEvent;

import un.lpco.C_Lpco;

public class R_ItemManageVisualEvents extends Rule implements C_Lpco {
    public void apply(KernelEvent e) {

         GUIFormGainFocusEvent ev = (GUIFormGainFocusEvent) e;
         Document doc = (Document) ev.getSource();
         ev.getForm();
}
}
