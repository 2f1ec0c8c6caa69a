// Stand-in for the desktop's finder (Find LPCO): the stored documents in the module's KTable, with its operation popup.
package so.kernel.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Operation;
import so.kernel.core.client.facets.VisualFacetJTable;
import so.kernel.core.search.ResultItem;
import so.server.Documents;
import so.server.Workflow;
import un.lpco.client.swing.ArrayResultItemTableFacetController;
import un.lpco.client.swing.DocumentHelper;
import un.lpco.client.swing.KTable;
import un.lpco.client.swing.OperationPopupMenu;

public class Finder extends JInternalFrame implements DocumentHelper {
	private static final long serialVersionUID = 1L;
	/** Its content is the ResultItem[] listed. */
	private final DataField results = new DataField("RESULTS", null);
	private final KTable table = new KTable();

	public Finder() {
		super("Find LPCO", true, true, true, true);
		ArrayResultItemTableFacetController controller = new ArrayResultItemTableFacetController(
				new String[] { "Status", "Number", "Year", "Importer", "Application date" },
				new Object[] { "STA", "LIC.NBR", "LIC.YER", "LIC.CMP_NAM", "LIC.APP_DAT" });
		new VisualFacetJTable(results, table, controller, true);
		table.addMouseListener(new OperationPopupMenu(this));
		add(new JScrollPane(table));
		setSize(700, 300);
		setVisible(true);
		refresh();
	}

	public KTable getTable() {
		return table;
	}

	private ResultItem item(int row) {
		return ((ResultItem[]) results.getContent())[row];
	}

	/** Reloads the stored documents: each row holds its status (STA) and its LIC under "normal". */
	public void refresh() {
		List<ResultItem> items = new ArrayList<>();
		for (Documents.Stored s : Documents.list()) {
			DataSet row = new DataSet();
			row.add("STA").tryToSetContent(s.status);
			DataSet lic = row.seg("normal").seg("LIC");
			lic.copyFrom(s.content.ds("LIC"));
			for (String key : new String[] { "NBR", "YER" }) // shown as typed, not as grouped numbers
				lic.de(key).tryToSetContent(lic.de(key).getString(null));
			items.add(new ResultItem(s.id, s.docClass, s.status, row));
		}
		results.tryToSetContent(items.toArray(new ResultItem[0]));
	}

	public DataSet getKeys(int row) {
		DataSet keys = new DataSet();
		keys.add("ID").tryToSetContent(item(row).getId());
		return keys;
	}

	public String getDocumentClass(int row) {
		return item(row).getDocumentClass();
	}

	public ResultItem getResultItem(int row) {
		return item(row);
	}

	/** Whether the row's status is one the operation opens from in the workflow ("*": any). */
	public boolean hasAccess(int row, Operation op) {
		for (String[] r : Workflow.rows())
			if (r[0].equals("open") && r[1].equals(getDocumentClass(row)) && r[2].equals(op.getName()))
				return r[5].equals("*") || Arrays.asList(r[5].split("\\|")).contains(item(row).getStatus());
		return false;
	}
}
