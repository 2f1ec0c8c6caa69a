/*
 * Reports the licence number assigned by the server after the operation with final action id 260
 * completes. It reads NBR and YER from the server event's HASHMAP into LIC and shows them in a
 * dialog. A missing map produces an error dialog and consumes the event.
 */
package un.lpco.client.rules;

import java.util.HashMap;

import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.OperationDoneEvent;
import so.swing.KOptionPane;

import un.lpco.D_Lpco;

public class R_EndOfTransaction extends Rule {

    private D_Lpco doc;

    public R_EndOfTransaction(D_Lpco doc) {
	this.doc = doc;
    }

    protected void apply(KernelEvent e) {
	if (e instanceof OperationDoneEvent) {
	    OperationDoneEvent event = (OperationDoneEvent) e;

	    int op_id = event.getFinalAction().getID();
	    // All other final actions are ignored; only 260 carries the licence number.
	    if (op_id != 260)
		return;

	    DataSet result = event.getServerEvent().getDataSet();
	    if (result.de("HASHMAP") == null || result.de("HASHMAP").getContent() == null) {
		KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Unable to assign a licence number");
		e.consume();
		return;
	    }

	    HashMap hm = (HashMap) result.de("HASHMAP").getContent();
	    // NBR and YER are read as Integer values from the map and unboxed.
	    int lic_number = (Integer) hm.get("NBR");
	    int lic_year = (Integer) hm.get("YER");

	    doc.ds("LIC").de("NBR").tryToSetContent(lic_number);
	    doc.ds("LIC").de("YER").tryToSetContent(lic_year);

	    // The dialog reads the numbers back from LIC, so it shows what the fields actually
	    // accepted.
	    KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Lpco#  " + doc.ds("LIC").de("NBR").getContent() + " - " + doc.ds("LIC").de("YER").getContent());
	}
    }
}
