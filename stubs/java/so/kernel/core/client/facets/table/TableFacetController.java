// Stand-in for the desktop framework's table controller contract (so.kernel.core.client.facets.table.TableFacetController).
package so.kernel.core.client.facets.table;

import javax.swing.table.AbstractTableModel;

public interface TableFacetController {
	int getColumnSize();

	String getColumnAt(int column);

	int getRowSize();

	Object getValue(int column, int row);

	boolean setValue(int column, int row, Object value);

	boolean isEditable(int column);

	boolean supportData(Object data);

	void setData(Object data);

	void setParent(AbstractTableModel model);

	void addControllerListener(ControllerListener listener);
}
