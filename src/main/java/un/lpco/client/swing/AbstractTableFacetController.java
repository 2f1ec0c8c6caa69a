/*
 * Adapts rows of kernel data to a table facet. Column metadata is kept as a Vector of ColumnInfo,
 * while subclasses supply the rows through getValue(row) and getRowSize. Each row is treated as a
 * DataSet, and a cell is read or written by looking up the column's data name in that row. setData
 * attaches a property listener to the current Data. Content and ModifySubDataSet changes then fire
 * updateModel to every registered ControllerListener.
 */
package un.lpco.client.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.table.AbstractTableModel;

import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.table.ColumnInfo;
import so.kernel.core.client.facets.table.ControllerEvent;
import so.kernel.core.client.facets.table.ControllerListener;
import so.kernel.core.client.facets.table.TableFacetController;

public abstract class AbstractTableFacetController implements TableFacetController 
{

	/**
	 * ColumnInfo entries in display order, indexed by column number.
	 */
	private Vector columns;

	private int defaultSize;

	/**
	 * Data set through setData. The subclasses shown read their row contents from it.
	 */
	protected Data currentData;

	private EventListenerList listenerList;

	/**
	 * One event object is reused for every notification.
	 */
	private ControllerEvent event;
	
	private PropertyChangeListener dataListener = new PropertyChangeListener() 
	{

		public void propertyChange(PropertyChangeEvent evt) 
		{
			if ("Content".equals(evt.getPropertyName()) 
					|| "ModifySubDataSet".equals(evt.getPropertyName())) 
			{
				
				fireUpdateModel();
			}
		}
	};

	/**
	 * Only assigned through setParent.
	 */
	protected AbstractTableModel parentModel;

	/**
	 * The column count is the length of the last non-null array, checked in the order names, data
	 * names, facets, editables. For example, 3 names, 2 data names and null facets and editables
	 * give 2 columns. Positions past a shorter array get null, or false for editable.
	 */
	private static ColumnInfo[] createColumnInfo(String[] columnName, Object[] dataName, VisualFacet[] facets, boolean[] editables, boolean sort) 
	{

		Vector v = new Vector();

		int max = 0;

		max = (columnName == null ? max : columnName.length);
		max = (dataName == null ? max : dataName.length);
		max = (facets == null ? max : facets.length);
		max = (editables == null ? max : editables.length);

		for (int i = 0; i < max; i++) 
		{
			String name = (columnName == null ? null : (i >= columnName.length ? null
					: columnName[i]));
			Object dName = (dataName == null ? null : (i >= dataName.length ? null : dataName[i]));
			VisualFacet facet = (facets == null ? null : (i >= facets.length ? null : facets[i]));
			boolean editable = (editables == null ? false : (i >= editables.length ? false
					: editables[i]));
			ColumnInfo item = new ColumnInfo(name, dName, facet, editable, sort);
			v.addElement(item);
		}

		return (ColumnInfo[]) v.toArray(new ColumnInfo[0]);
	}

	/**
	 * Same counting as the other variant, minus the editables array, but one editable flag applies
	 * to every column.
	 */
	private static ColumnInfo[] createColumnInfo(String[] columnName, Object[] dataName, VisualFacet[] facets, boolean editable, boolean sort) 
	{

		Vector v = new Vector();

		int max = 0;

		max = (columnName == null ? max : columnName.length);
		max = (dataName == null ? max : dataName.length);
		max = (facets == null ? max : facets.length);

		for (int i = 0; i < max; i++) 
		{
			String name = (columnName == null ? null : (i >= columnName.length ? null
					: columnName[i]));
			Object dName = (dataName == null ? null : (i >= dataName.length ? null : dataName[i]));
			VisualFacet facet = (facets == null ? null : (i >= facets.length ? null : facets[i]));
			ColumnInfo item = new ColumnInfo(name, dName, facet, editable, sort);
			v.addElement(item);
		}

		return (ColumnInfo[]) v.toArray(new ColumnInfo[0]);
	}

	public AbstractTableFacetController(String[] columnName, Object[] dataName) 
	{
		// No facets, and every column is read-only and unsorted.
		this(columnName, dataName, (VisualFacet[]) null, false, false);
	}

	public AbstractTableFacetController(String[] columnName, Object[] dataName, VisualFacet[] facets) 
	{
		// Every column is editable but unsorted.
		this(columnName, dataName, facets, true, false);
	}

	public AbstractTableFacetController(String[] columnName, Object[] dataName, VisualFacet[] facets, boolean[] editables) 
	{
		this(columnName, dataName, facets, editables, false);
	}

	public AbstractTableFacetController(String[] columnName, Object[] dataName, VisualFacet[] facets, boolean[] editables, boolean sort) 
	{
		this(createColumnInfo(columnName, dataName, facets, editables, sort));
	}

	public AbstractTableFacetController(String[] columnName, Object[] dataName, VisualFacet[] facets, boolean editable, boolean sort) 
	{
		this(createColumnInfo(columnName, dataName, facets, editable, sort));
	}

	public AbstractTableFacetController(ColumnInfo[] columns) 
	{
		// The default size is the column count, or 0 for a null array.
		this(columns, (columns != null ? columns.length : 0));
	}

	/**
	 * Array elements are copied into the Vector, so a null array yields zero columns.
	 */
	public AbstractTableFacetController(ColumnInfo[] columns, int defaultSize) 
	{
		this.columns = new Vector(0);
		this.defaultSize = 0;
		this.listenerList = new EventListenerList();
		this.event = new ControllerEvent(this);
		this.parentModel = null;

		if (columns != null) 
		{
			for (int i = 0; i < columns.length; i++) 
			{
				this.columns.add(columns[i]);
			}
		}

		this.defaultSize = defaultSize;
	}

	protected Object getValueAt(Object dataName, int row) 
	{
		Data d = findData(dataName, row);

		Object out = null;

		if (d != null)
		{
			out = d.getContent();
		}

		return out;
	}

	/**
	 * The "normal."-prefixed name is tried first, with the plain data name as fallback. Returns
	 * null when the row has no DataSet or neither name resolves.
	 */
	protected Data findData(Object dataName, int row) 
	{
		DataSet doc = getDocument(row);

		Data out = null;

		if (doc != null) 
		{
			out = doc.getData("normal." + dataName);

			if (out == null)
				out = doc.getData(dataName);
		}
		return out;
	}

	/**
	 * Returns whatever tryToSetContent reports, or false when the field is not found.
	 */
	protected boolean setValueAt(Object dataName, int row, Object value) 
	{

		Data d = findData(dataName, row);

		boolean out = false;

		if (d != null)
		{
			out = d.tryToSetContent(value);
		}

		return out;
	}

	public int getDefaultColumnSize() 
	{
		return defaultSize;
	}

	public int getColumnSize() 
	{
		return columns.size();
	}

	public String getColumnAt(int index) 
	{
		return getColumn(index).getColumnName();
	}

	public ColumnInfo getColumn(int index) 
	{
		// An index out of range throws ArrayIndexOutOfBoundsException from Vector.
		return (ColumnInfo) columns.elementAt(index);
	}

	public boolean isSortable(int column) 
	{
		return getColumn(column).isSortable();
	}

	public boolean isEditable(int column) 
	{
		ColumnInfo ci = (ColumnInfo) columns.elementAt(column);
		return ci.isEditable();
	}

	public VisualFacet getVisualFacet(int column) 
	{
		ColumnInfo ci = (ColumnInfo) columns.elementAt(column);
		return ci.getVisualFacet();
	}

	public abstract Object getValue(int row);

	/**
	 * Casts the row object to DataSet. Subclasses whose rows hold other types override this.
	 */
	public DataSet getDocument(int row) 
	{
		return (DataSet) getValue(row);
	}

	public Object getValue(int column, int row) 
	{
		return getValueAt(getColumn(column).getDataName(), row);
	}

	public boolean setValue(int column, int row, Object value) 
	{
		ColumnInfo ci = getColumn(column);

		// Read-only columns reject the write before any lookup.
		if (!ci.isEditable())
		{
			return false;
		}

		return setValueAt(ci.getDataName(), row, value);
	}

	public abstract int getRowSize();

	/**
	 * The base class refuses to add rows and always reports false.
	 */
	public boolean addRow(Object[] values) 
	{
		return false;
	}

	public boolean insertRow(Object[] values, int pos) 
	{
		return false;
	}

	public boolean removeRow(int row) 
	{
		return false;
	}
	
	
	/**
	 * The listener moves from the previous Data to the new one, so only the current Data drives
	 * updates. Then one refresh is fired. A non-Data argument throws ClassCastException; null is
	 * accepted.
	 */
	public void setData(Object data) 
	{

		if (currentData != null) 
		{
			currentData.removePropertyChangeListener(dataListener);
		}

		currentData = (Data) data;

		if (currentData != null) 
		{
			currentData.addPropertyChangeListener(dataListener);
		}

		fireUpdateModel();
	}

	public void setParent(AbstractTableModel model) 
	{
		parentModel = model;
	}

	public void addControllerListener(ControllerListener listener) 
	{
		listenerList.add(ControllerListener.class, listener);
	}

	public void removeControllerListener(ControllerListener listener) 
	{
		listenerList.remove(ControllerListener.class, listener);
	}

	/**
	 * EventListenerList stores class and listener pairs. Walking from the end in steps of 2
	 * notifies the most recently added listener first.
	 */
	protected void fireUpdateModel() 
	{
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) 
		{
			if (listeners[i] == ControllerListener.class) 
			{
				if (event == null) 
				{
					event = new ControllerEvent(this);
				}

				((ControllerListener) listeners[i + 1]).updateModel(event);
			}
		}
	}

	protected Data getCurrentData() 
	{
		return currentData;
	}
}
