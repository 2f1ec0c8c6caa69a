// Stand-in for the desktop framework's data element (so.kernel.core.Data): name, parent, content.
package so.kernel.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class Data {
	protected String name;
	protected DataSet parent;
	protected Object content;
	protected final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public Data(String name, DataSet parent) {
		this.name = name;
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public DataSet getParent() {
		return parent;
	}

	public Object getContent() {
		return content;
	}

	/** Sets the content and fires "Content" here and on every parent data set. */
	public boolean tryToSetContent(Object value) {
		Object old = content;
		content = value;
		changes.firePropertyChange("Content", old, value);
		if (parent != null)
			parent.elementChanged();
		return true;
	}

	/** The document this data belongs to, or null. */
	public Document getDocument() {
		Data d = this;
		while (d != null && !(d instanceof Document))
			d = d.parent;
		return (Document) d;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}

	protected void firePropertyChange(String property, Object old, Object now) {
		changes.firePropertyChange(property, old, now);
	}
}
