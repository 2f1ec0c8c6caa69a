/*
 * Client document for the write-off screen. Both rule hooks are empty, so no rules are attached.
 */
package un.lpco.writeoff.client;

import so.kernel.client.ClientDocument;

import un.lpco.writeoff.C_LpcoWriteoff;
import un.lpco.writeoff.D_LpcoWriteoff;

public class DC_LpcoWriteoff extends ClientDocument implements C_LpcoWriteoff {

    /**
     * Also receives the visual document, but registers nothing.
     */
    void initRules(final D_LpcoWriteoff doc, final VD_LpcoWriteoff vd) {
    }

    void initRules(final D_LpcoWriteoff doc) {
        // There is no rules for this example.
    }

}
