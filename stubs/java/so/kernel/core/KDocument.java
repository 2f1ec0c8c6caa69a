// Stand-in for the desktop framework's kernel document (so.kernel.core.KDocument): server calls and lookups.
package so.kernel.core;

import so.server.Server;

public class KDocument extends Document {

	/** Asks the stand-in server for middle event id. */
	public TransactionEvent applyMiddleEvent(int id, DataSet source) {
		return Server.middleEvent(this, id, source);
	}

	/** A lookup model: the reference table and the column whose value the field holds. */
	public HTModel htModel(String table, int column) {
		return new HTModel(table, column);
	}
}
