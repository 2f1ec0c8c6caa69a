package un.lpco.schedule;

import so.kernel.core.KDocument;

/**
 * The document; the host loads its DC_ and VD_ classes from this one.
 */
public class D_LpcoSchedule extends KDocument implements C_LpcoSchedule {
}
