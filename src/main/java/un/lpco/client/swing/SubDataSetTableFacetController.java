/*
 * Variant of the DataSet controller for data given as a SubDataSet. It accepts only a SubDataSet
 * or null. getCurrentData swaps the SubDataSet for the result of its getAll, so the inherited
 * getValue and getRowSize read rows from that result. The constructors only pass their arguments
 * on.
 */
package un.lpco.client.swing;

import so.kernel.core.Data;
import so.kernel.core.SubDataSet;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.table.ColumnInfo;

/**
 * Used when the controller data is a subdata of the table data.
 *
 */

public class SubDataSetTableFacetController extends DataSetTableFacetController {

	public SubDataSetTableFacetController(
		String[] columnNames,
		Object[] dataNames) {
		super(columnNames, dataNames);
	}

	public SubDataSetTableFacetController(
		String[] columnNames,
		Object[] dataNames,
		VisualFacet[] facets) {
		super(columnNames, dataNames, facets);
	}

	public SubDataSetTableFacetController(
		String[] columnNames,
		Object[] dataNames,
		VisualFacet[] facets,
		boolean[] editables) {
		super(columnNames, dataNames, facets, editables);
	}

	public SubDataSetTableFacetController(
		String[] columnNames,
		Object[] dataNames,
		VisualFacet[] facets,
		boolean[] editables,
		boolean sort) {
		super(columnNames, dataNames, facets, editables, sort);
	}

	public SubDataSetTableFacetController(
		String[] columnNames,
		Object[] dataNames,
		VisualFacet[] facets,
		boolean editable,
		boolean sort) {
		super(columnNames, dataNames, facets, editable, sort);
	}

	public SubDataSetTableFacetController(ColumnInfo[] columns) {
		super(columns);
	}

	public SubDataSetTableFacetController(ColumnInfo[] columns, int defaultSize) {
		super(columns, defaultSize);
	}

	/**
	 * Null is accepted as well, letting the table show no data; any other type, including a plain
	 * DataSet, is refused.
	 */
	public boolean supportData(Object data) {
		return data instanceof SubDataSet || data == null;
	}

	/**
	 * Returns null when no data is set, which the inherited getValue and getRowSize turn into a
	 * null value and zero rows.
	 */
	protected Data getCurrentData() {
		SubDataSet dataSet = (SubDataSet) super.getCurrentData();

		return dataSet != null ? dataSet.getAll() : null;
	}
}
