/*
 * Adapts the table controller to data held in a DataSet. The current data is cast to DataSet, rows
 * are read by position, and the row count comes from sizePos. When no data is set, the controller
 * reports zero rows and null values. supportData accepts only a DataSet or null, which keeps the
 * casts in getValue and getRowSize valid.
 */
package un.lpco.client.swing;

import so.kernel.core.DataSet;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.table.ColumnInfo;

/**
 * Controller for table whose data is a DataSet. Controller data is the same
 * as table data!
 *
 */

public class DataSetTableFacetController extends AbstractTableFacetController {

	public DataSetTableFacetController(ColumnInfo[] columns) {
		super(columns);
	}

	public DataSetTableFacetController(ColumnInfo[] columns, int defaultSize) {
		super(columns, defaultSize);
	}

	public DataSetTableFacetController(String[] columnNames, Object[] dataNames) {
		super(columnNames, dataNames);
	}

	public DataSetTableFacetController(
		String[] columnNames,
		Object[] dataNames,
		VisualFacet[] facets) {
		super(columnNames, dataNames, facets);
	}

	public DataSetTableFacetController(
		String[] columnNames,
		Object[] dataNames,
		VisualFacet[] facets,
		boolean editable,
		boolean sort) {
			super(columnNames, dataNames, facets,editable, sort);
		}

	public DataSetTableFacetController(
		String[] columnNames,
		Object[] dataNames,
		VisualFacet[] facets,
		boolean[] editables)
	{
			super(columnNames, dataNames, facets, editables);
		}
		
		
		public DataSetTableFacetController(
			String[] columnNames,
			Object[] dataNames,
		VisualFacet[] facets,
		boolean[] editables,
		boolean sort) {
			super(columnNames, dataNames, facets,editables, sort);
		}


	/**
	 * Returns null when no data is set. Otherwise the row index goes straight to getDataPos, so
	 * the valid range is whatever that DataSet accepts. Both this method and getRowSize read
	 * through getCurrentData, so a subclass that overrides it changes what they see.
	 */
	public Object getValue(int row) {
		Object out = null;

		DataSet dataSet = (DataSet) getCurrentData();

		if (dataSet != null)
			out = dataSet.getDataPos(row);
		return out;
	}

	public int getRowSize() {
		int out = 0;

		DataSet dataSet = (DataSet) getCurrentData();

		if (dataSet != null)
			out = dataSet.sizePos();
		return out;
	}

	public boolean supportData(Object obj) {
		return obj == null || obj instanceof DataSet;
	}
}
