// Stand-in for the desktop framework's table column (so.kernel.core.client.facets.table.ColumnInfo).
package so.kernel.core.client.facets.table;

import so.kernel.core.VisualFacet;

public class ColumnInfo {
	private final String columnName;
	private final Object dataName;
	private final VisualFacet facet;
	private final boolean editable;
	private final boolean sortable;

	public ColumnInfo(String columnName, Object dataName, VisualFacet facet, boolean editable, boolean sortable) {
		this.columnName = columnName;
		this.dataName = dataName;
		this.facet = facet;
		this.editable = editable;
		this.sortable = sortable;
	}

	public String getColumnName() {
		return columnName;
	}

	public Object getDataName() {
		return dataName;
	}

	public VisualFacet getVisualFacet() {
		return facet;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isSortable() {
		return sortable;
	}
}
