// Stand-in for the desktop framework's data set (so.kernel.core.DataSet): named, ordered elements.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

public class DataSet extends Data {
	private final List<Data> elements = new ArrayList<>();

	public DataSet() {
		this(null, null);
	}

	public DataSet(String name, DataSet parent) {
		super(name, parent);
	}

	/** Adds a new field under this name. */
	public DataField add(String name) {
		return (DataField) addElement(new DataField(name, this));
	}

	/** The data set under this name, created when absent. */
	public DataSet seg(String name) {
		DataSet ds = ds(name);
		return ds != null ? ds : (DataSet) addElement(new DataSet(name, this));
	}

	public Data addElement(Data d) {
		elements.add(d);
		d.parent = this;
		fireStructureChanged();
		return d;
	}

	public boolean removeElement(Data d) {
		boolean out = elements.remove(d);
		fireStructureChanged();
		return out;
	}

	protected void fireStructureChanged() {
		elementChanged();
	}

	public Data getElement(String name) {
		for (Data d : elements)
			if (name.equals(d.getName()))
				return d;
		return null;
	}

	public DataSet ds(String name) {
		Data d = getElement(name);
		return d instanceof DataSet ? (DataSet) d : null;
	}

	public DataField de(String name) {
		Data d = getElement(name);
		return d instanceof DataField ? (DataField) d : null;
	}

	/** The element at a dotted path such as "normal.TAR", or null. */
	public Data getData(Object path) {
		DataSet ds = this;
		String[] parts = String.valueOf(path).split("\\.");
		for (int i = 0; i < parts.length - 1; i++) {
			ds = ds.ds(parts[i]);
			if (ds == null)
				return null;
		}
		return ds.getElement(parts[parts.length - 1]);
	}

	public Data getDataPos(int i) {
		return i >= 0 && i < elements.size() ? elements.get(i) : null;
	}

	public int sizePos() {
		return elements.size();
	}

	public List<Data> getElements() {
		return new ArrayList<>(elements);
	}

	/** The fields of this set and of the sets inside it, in order. */
	public List<DataField> fields() {
		List<DataField> out = new ArrayList<>();
		for (Data d : elements)
			if (d instanceof DataField)
				out.add((DataField) d);
			else if (d instanceof DataSet)
				out.addAll(((DataSet) d).fields());
		return out;
	}

	/** Re-fires "Content" when an element inside this set changes. */
	void elementChanged() {
		firePropertyChange("Content", null, this);
		if (parent != null)
			parent.elementChanged();
	}

	/** Copies the contents of the same-named fields and sets (row sets with their rows) of another data set into this one. */
	public void copyFrom(DataSet from) {
		for (Data d : from.elements) {
			if (d instanceof SubDataSet) {
				if (!(ds(d.getName()) instanceof SubDataSet))
					addElement(((SubDataSet) d).emptyCopy(this));
				((SubDataSet) ds(d.getName())).copyRowsFrom((SubDataSet) d);
			} else if (d instanceof DataSet)
				seg(d.getName()).copyFrom((DataSet) d);
			else if (de(d.getName()) != null)
				de(d.getName()).tryToSetContent(d.getContent());
			else
				add(d.getName()).tryToSetContent(d.getContent());
		}
	}
}
