// Stand-in for the desktop framework's event (so.kernel.core.KernelEvent).
package so.kernel.core;

public class KernelEvent {
	private final Object source;
	private final int id;
	private boolean consumed;
	private DataField dataField;
	private DataSet dataSet;

	public KernelEvent(int id) {
		this(null, id);
	}

	public KernelEvent(Object source, int id) {
		this.source = source;
		this.id = id;
	}

	public int getID() {
		return id;
	}

	public Object getSource() {
		return source;
	}

	public Object getData() {
		return source;
	}

	/** The field the running rule is registered on, or null. */
	public DataField getDataField() {
		return dataField;
	}

	public void setDataField(DataField dataField) {
		this.dataField = dataField;
	}

	/** The root data set: the document, or the result set of a server event. */
	public DataSet getDataSet() {
		return dataSet;
	}

	public void setDataSet(DataSet dataSet) {
		this.dataSet = dataSet;
	}

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
