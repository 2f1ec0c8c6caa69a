// Stand-in for the desktop framework's lookup model (so.kernel.core.HTModel): a reference table and a column.
package so.kernel.core;

public class HTModel {
	private final String table;
	private final int column;

	public HTModel(String table, int column) {
		this.table = table;
		this.column = column;
	}

	public String getTable() {
		return table;
	}

	public int getColumn() {
		return column;
	}
}
