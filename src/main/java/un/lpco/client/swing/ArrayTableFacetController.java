/*
 * A table controller whose rows are the elements of the Object[] held as content of the current
 * Data. Cell lookups go through those elements as DataSets.
 */
package un.lpco.client.swing;

import so.kernel.core.Data;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.table.ColumnInfo;

public  class ArrayTableFacetController extends AbstractTableFacetController 
{

	public ArrayTableFacetController(String[] columnNames, Object[] dataNames) 
	{
		super(columnNames, dataNames);
	}

	public  ArrayTableFacetController(String[] columnNames, Object[] dataNames, VisualFacet[] facets) 
	{
		super(columnNames, dataNames, facets);
	}

	public  ArrayTableFacetController(String[] columnNames, Object[] dataNames, VisualFacet[] facets, boolean[] editables) 
	{
		super(columnNames, dataNames, facets, editables);
	}

	public  ArrayTableFacetController(String[] columnNames, Object[] dataNames, VisualFacet[] facets, boolean[] editables, boolean sort) 
	{
		super(columnNames, dataNames, facets, editables, sort);
	}

	public ArrayTableFacetController(String[] columnNames, Object[] dataNames, VisualFacet[] facets, boolean editable, boolean sort) 
	{
		super(columnNames, dataNames, facets, editable, sort);
	}

	public  ArrayTableFacetController(ColumnInfo[] columns) 
	{
		super(columns);
	}

	public ArrayTableFacetController(ColumnInfo[] columns, int defaultSize) 
	{
		super(columns, defaultSize);
	}

	/**
	 * Null content means zero rows. setData must first have been given a non-null Data, or
	 * getCurrentData returns null here.
	 */
	public int getRowSize() 
	{
		return ((getCurrentData().getContent() != null) ? ((Object[]) getCurrentData().getContent()).length: 0);
	}

	public  Object getValue(int row) 
	{
		// Returns null for every row while the content is null; otherwise the row index must be
		// within the array.
		return ((getCurrentData().getContent() != null) ? ((Object[]) getCurrentData().getContent())[row]: null);
	}

	/**
	 * Accepts null, or a Data whose content is null or an Object[], since those are the forms
	 * getRowSize and getValue can read.
	 */
	public  boolean supportData(Object data) 
	{
		return data == null || 
				(data instanceof Data && 
				(((Data) data).getContent() == null || ((Data) data).getContent() instanceof Object[]));
	}
}
