// Stand-in for the desktop framework's table facet: a table model over a TableFacetController fed with the field (when the controller takes it) or its data set.
package so.kernel.core.client.facets;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.table.TableFacetController;

public class VisualFacetJTable implements VisualFacet {
	private final TableFacetController controller;

	public VisualFacetJTable(DataField field, JTable table, TableFacetController controller, boolean selectable) {
		this.controller = controller;
		AbstractTableModel model = new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			public int getRowCount() {
				return controller.getRowSize();
			}

			public int getColumnCount() {
				return controller.getColumnSize();
			}

			public String getColumnName(int column) {
				return controller.getColumnAt(column);
			}

			public Object getValueAt(int row, int column) {
				return controller.getValue(column, row);
			}

			public boolean isCellEditable(int row, int column) {
				return controller.isEditable(column);
			}

			public void setValueAt(Object value, int row, int column) {
				controller.setValue(column, row, value);
			}

			/** The class of the column's first value, so the table's renderers apply. */
			public Class<?> getColumnClass(int column) {
				for (int row = 0; row < getRowCount(); row++)
					if (getValueAt(row, column) != null)
						return getValueAt(row, column).getClass();
				return Object.class;
			}
		};
		controller.setParent(model);
		controller.addControllerListener(e -> model.fireTableDataChanged());
		table.setModel(model);
		table.setRowSelectionAllowed(selectable);
		controller.setData(controller.supportData(field) ? field : field.getParent());
	}

	public void unbind() {
		controller.setData(null);
	}
}
