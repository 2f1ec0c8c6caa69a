package un.lpco;

/**
 * The LPCO's XML mapping, read by KR_Export and KR_Import: the root element, then the data sets
 * written under it.
 */
public class X_Lpco implements C_Lpco {

    public static String[] getDocumentToXMLSpec() {
        return new String[] { "LPCO", "LIC", "LITM" };
    }
}
