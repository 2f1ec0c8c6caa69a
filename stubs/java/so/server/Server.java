// Stand-in for the framework's middle-tier server: answers middle events from the data files in stubs/resources.
package so.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.TransactionEvent;

public class Server {
	/** The scanned documents' rows, read once. */
	private static final List<String[]> SCANS = ReferenceTables.dataRows("scans.txt");

	public static TransactionEvent middleEvent(KDocument doc, int id, DataSet source) {
		DataSet r = new DataSet();
		switch (id) {
		case 1039: // session: server date, user, the user's declarant codes (absent when none)
			HashMap<String, Object> hm = new HashMap<>();
			hm.put("DAT", new Date());
			hm.put("USR", Users.name());
			hm.put("OWN", Users.codes().isEmpty() ? null : String.join(",", Users.codes()));
			r.add("HASHMAP").tryToSetContent(hm);
			break;
		case 1034: // company
			String[] c = row("UN_CMP_TAB", source.de("CMP_COD"), source.de("DAT"));
			if (c != null) {
				r.add("CMP_NAM").tryToSetContent(c[1]);
				r.add("CMP_ADD").tryToSetContent(c[2]);
			}
			break;
		case 1106: // declarant
			String[] d = row("UN_DEC_TAB", source.de("DEC_COD"), source.de("DAT"));
			if (d != null)
				r.add("DEC_NAM").tryToSetContent(d[1]);
			break;
		case 21117: // scanned document
			String[] s = scan(source.ds("SCN"));
			r.add("instanceId").tryToSetContent(s == null ? -1 : Integer.parseInt(s[0]));
			r.seg("DOC").add("COD").tryToSetContent(s == null ? "" : s[3]);
			r.ds("DOC").add("NAM").tryToSetContent(s == null ? "" : s[4]);
			r.add("DEC").tryToSetContent(s == null ? "" : s[5]);
			break;
		case 1074: return Licences.print(source); // print an approved licence (sending's)
		default:
			return new TransactionEvent(null, new IllegalArgumentException("Middle event " + id + " unknown"));
		}
		return new TransactionEvent(r, null);
	}

	/** The row of the reference table whose code (column 0) is the field's, valid on the day (today when empty). */
	private static String[] row(String table, DataField code, DataField day) {
		Date on = day != null && day.getContent() instanceof Date ? (Date) day.getContent() : new Date();
		for (String[] row : ReferenceTables.validRows(table, on))
			if (row[0].equals(code.getContentString().trim()))
				return row;
		return null;
	}

	/** The scanned document of that reference and date, or null. */
	private static String[] scan(DataSet scn) {
		Object dat = scn.de("DAT").getContent();
		String day = dat instanceof Date ? new SimpleDateFormat("dd/MM/yyyy").format((Date) dat) : String.valueOf(dat);
		for (String[] row : SCANS)
			if (row[1].equals(scn.de("REF").getContentString().trim()) && row[2].equals(day))
				return row;
		return null;
	}
}
