package un.lpco;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;

/**
 * The LPCO document: the licence (LIC), the item editor (TMP), the items (LITM), the scanned
 * document (SCNTMP) and the stamps (STP).
 */
public class D_Lpco extends KDocument implements C_Lpco {

    private static final String[] LIC = { "TYP", "UPD", "NBR", "YER", "APP_DAT", "CMP_COD", "CMP_NAM",
            "CMP_ADD", "CMP_CON", "CMP_TEL", "CMP_CEL", "CMP_EML", "SPL_NAM", "SPL_ADD", "SPL_CTY",
            "SPL_CTY_NAM", "SPL_TEL", "SPL_CEL", "SPL_EML", "USE_CON", "USE_PRO", "USE_SAL", "USE_SOW",
            "USE_OTH", "USE_DSC", "CNV_MNS", "ARR_DAT", "DEC_COD", "DEC_USR", "INV", "INV_FIL", "PRT",
            "PMT_STA", "PMT_DAT", "PMT_OFF", "PMT_QRY", "PMT_CDN", "PMT_ISP", "IMP_DAT", "EXT_DAT" };

    public D_Lpco() {
        add("WDE");
        DataSet lic = seg("LIC");
        for (String name : LIC)
            lic.add(name);
        DataSet tmp = seg("TMP");
        for (String name : DS_LpcoItem.FIELDS)
            tmp.add(name);
        tmp.add("ORG_NAM");
        addElement(new KNumberedSubDataSet("LITM", this, DS_LpcoItem.class));
        DataSet scn = seg("SCNTMP");
        scn.add("REF");
        scn.add("DAT");
        scn.add("instanceId");
        scn.add("OWN");
        scn.seg("DOC").add("COD");
        scn.ds("DOC").add("NAM");
        seg("STP").add("AUT");
        ds("STP").add("APP");
    }

    /**
     * The UOM choices: "" first, then the codes of the UN_UOM_TAB reference table.
     */
    public String[] getUOMCombo() {
        List<String> out = new ArrayList<String>();
        out.add("");
        HTVerifier verifier = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(this);
        for (Iterator it = verifier.find("UN_UOM_TAB", new Date(), "UOM_COD", new String[0], new Object[0]); it
                .hasNext();)
            out.add((String) it.next());
        return out.toArray(new String[0]);
    }

    /**
     * Copies the item fields from one set to another; a null source clears them.
     */
    public static void fillItem(DataSet from, DataSet to) {
        for (String name : DS_LpcoItem.FIELDS)
            to.de(name).tryToSetContent(from == null ? null : from.de(name).getContent());
    }
}
