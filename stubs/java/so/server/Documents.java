// Stand-in for the framework server's document store: the documents sent during the run, each with its status.
package so.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import so.kernel.client.DocumentLoader;
import so.kernel.client.KVisualDocument;
import so.kernel.core.AbstractOperation;
import so.kernel.core.DataSet;
import so.kernel.core.Document;

public class Documents {
	/** One stored document. */
	public static class Stored {
		public final int id;
		public final String docClass;
		public String status;
		public DataSet content;

		Stored(int id, String docClass) {
			this.id = id;
			this.docClass = docClass;
		}
	}

	private static final List<Stored> stored = new ArrayList<>();
	/** The stored entry each opened document came from. */
	private static final Map<Document, Stored> opened = new WeakHashMap<>();
	/** The last licence number of each year. */
	private static final Map<Integer, Integer> numbers = new HashMap<>();

	public static synchronized List<Stored> list() {
		return new ArrayList<>(stored);
	}

	public static synchronized Stored get(int id) {
		for (Stored s : stored)
			if (s.id == id)
				return s;
		return null;
	}

	/** Opens a stored document with an operation; sending it stores back into the same entry. */
	public static KVisualDocument open(int id, String operation) {
		Stored s = get(id);
		KVisualDocument vd = DocumentLoader.open(s.docClass, operation, s.content, s.status);
		synchronized (Documents.class) {
			opened.put(vd.getDocument(), s);
		}
		return vd;
	}

	/**
	 * Performs a final action on the sent copy (result's "normal"): on 260 the licence number,
	 * year and permit date; on 260 and 270 (Extend) the printout; then stores it with the action's
	 * status. The answer holds HASHMAP ({NBR, YER} on 260).
	 */
	public static synchronized DataSet perform(Document doc, AbstractOperation action, DataSet result) {
		DataSet content = result.ds("normal");
		DataSet answer = new DataSet();
		answer.add("HASHMAP");
		DataSet lic = content.ds("LIC");
		if (action.getID() == 260) {
			int year = Calendar.getInstance().get(Calendar.YEAR);
			int nbr = numbers.merge(year, 1, Integer::sum);
			lic.de("NBR").tryToSetContent(nbr);
			lic.de("YER").tryToSetContent(year);
			lic.de("PMT_DAT").tryToSetContent(new Date());
			HashMap<String, Integer> hm = new HashMap<>();
			hm.put("NBR", nbr);
			hm.put("YER", year);
			answer.de("HASHMAP").tryToSetContent(hm);
		}
		if (action.getID() == 260 || action.getID() == 270)
			lic.de("PRT").tryToSetContent(Licences.render(content));
		Stored s = opened.get(doc);
		if (s == null) {
			s = new Stored(stored.size() + 1, doc.getClass().getName());
			stored.add(s);
			opened.put(doc, s);
		}
		s.status = Workflow.toStatus(s.docClass, action.getID());
		s.content = content;
		return answer;
	}
}
