package un.lpco;

import so.kernel.core.DataSet;

/**
 * One item of an LPCO. TMP, the item editor, holds the same names, so fillItem copies both ways.
 */
public class DS_LpcoItem extends DataSet implements C_Lpco {

    public static final String[] FIELDS = { "TAR", "SPC", "UOM", "ORG", "DSC", "QTY_REQ", "QTY_BEG",
            "QTY_OUT", "VAL_BEG", "VAL_OUT" };

    public DS_LpcoItem() {
        for (String name : FIELDS)
            add(name);
    }
}
