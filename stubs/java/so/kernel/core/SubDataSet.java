// Stand-in for the desktop framework's row set (so.kernel.core.SubDataSet): rows each holding a "normal" item.
package so.kernel.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import so.kernel.core.interfaces.DocumentInterface;

public class SubDataSet extends DataSet {
	/** One row: a data set whose "normal" set is the item. */
	public static class Row extends DataSet implements DocumentInterface {
		Row(DataSet rows, DataSet item) {
			super("row", rows);
			addElement(item);
			item.name = "normal";
		}
	}

	private final Class<? extends DataSet> itemClass;
	private final DataSet rows = new DataSet("rows", this);

	public SubDataSet(String name, DataSet parent, Class<? extends DataSet> itemClass) {
		super(name, parent);
		this.itemClass = itemClass;
	}

	/** A new, unattached item of this set's class. */
	public DataSet createDocument() {
		try {
			return itemClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void addDocument(DataSet item) {
		rows.addElement(new Row(rows, item));
		firePropertyChange("ModifySubDataSet", null, this);
	}

	public void deleteDocument(DocumentInterface row) {
		rows.removeElement((Data) row);
		firePropertyChange("ModifySubDataSet", null, this);
	}

	public DataSet getAllAt(int i) {
		return (DataSet) rows.getDataPos(i);
	}

	/** A data set whose positional elements are the rows. */
	public DataSet getAll() {
		return rows;
	}

	/** The items ("normal" sets) of all rows. */
	public Enumeration getAllElements() {
		List<DataSet> items = new ArrayList<>();
		for (Data row : rows.getElements())
			items.add(((DataSet) row).ds("normal"));
		return Collections.enumeration(items);
	}

	public int countDocuments() {
		return rows.sizePos();
	}

	/** A set of the same kind and name for the given parent, without rows. */
	SubDataSet emptyCopy(DataSet parent) {
		return this instanceof KNumberedSubDataSet ? new KNumberedSubDataSet(name, parent, itemClass)
				: new SubDataSet(name, parent, itemClass);
	}

	/** Deletes every row. */
	public void deleteAllDocuments() {
		while (countDocuments() > 0)
			deleteDocument((DocumentInterface) getAllAt(0));
	}

	void copyRowsFrom(SubDataSet from) {
		deleteAllDocuments();
		for (Enumeration e = from.getAllElements(); e.hasMoreElements();) {
			DataSet item = createDocument();
			item.copyFrom((DataSet) e.nextElement());
			addDocument(item);
		}
	}
}
