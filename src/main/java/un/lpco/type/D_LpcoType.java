package un.lpco.type;

import so.kernel.core.KDocument;

/**
 * The document; the host loads its DC_ and VD_ classes from this one.
 */
public class D_LpcoType extends KDocument implements C_LpcoType {
}
