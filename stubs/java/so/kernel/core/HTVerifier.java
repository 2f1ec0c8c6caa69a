// Stand-in for the desktop framework's reference-table reader (so.kernel.core.HTVerifier).
package so.kernel.core;

import java.util.Date;
import java.util.Iterator;

import so.server.ReferenceTables;

public class HTVerifier {

	/** Gives the verifier of a document. */
	public static class HTVerifierFactory {
		private static final HTVerifierFactory current = new HTVerifierFactory();

		public static HTVerifierFactory getCurrentFactory() {
			return current;
		}

		public HTVerifier getVerifier(Document doc) {
			return new HTVerifier();
		}
	}

	/** The column's values of the rows of table valid that day whose key columns hold the key values. */
	public Iterator find(String table, Date day, String column, String[] keyColumns, Object[] keyValues) {
		return ReferenceTables.find(table, day, column, keyColumns, keyValues).iterator();
	}
}
