/*
 * Client document for the LPCO and permits schedule. It attaches one R_DoPrint rule to the
 * schedule document and hands it the visual document.
 */
package un.lpco.schedule.client;

import so.kernel.client.ClientDocument;

import un.asyref.reports.client.rules.R_DoPrint;
import un.lpco.schedule.C_LpcoSchedule;
import un.lpco.schedule.D_LpcoSchedule;

public class DC_LpcoSchedule extends ClientDocument implements C_LpcoSchedule {

    void initRules(final D_LpcoSchedule doc, final VD_LpcoSchedule vd) {
        
        // The report title, the visual document and the numbers 5 and 1034 are passed through
        // unchanged.
        doc.addRule(new R_DoPrint("Reference database - Lpco & Permits Schedule",
                5, vd), 1034);
    }

}
