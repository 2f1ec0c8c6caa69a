package un.lpco.client;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.client.facets.VisualFacetJTable;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.lpco.client.swing.KTable;
import un.lpco.client.swing.SubDataSetTableFacetController;

/**
 * Write-off details of an LPCO (View only): the items with the approved, written-off quantities
 * and value, in a read-only table over LITM built as VP_Lpco builds its item table.
 */
public class VP_SadInfo extends AWVisualTemplate {
	private static final long serialVersionUID = 1L;

	private static final String[] DATA_NAMES = { "DSC", "TAR", "QTY_BEG", "QTY_OUT", "VAL_OUT" };

	private transient JTable item_table = new KTable();

	public VP_SadInfo() {
		super(950, 400);
		initVisualControlsI18n();
	}

	public void initVisualControls() {
		addTitleStripeAndFlag(0, 5, 950, 40, lng("WRITE-OFF DETAILS"));
		addTitledBorder(9, 70, 922, 310, lng("Items"));

		JScrollPane sp = new JScrollPane(item_table);
		sp.setBounds(20, 95, 900, 270);
		this.add(sp);
	}

	public void initFacets() {
		String[] columnNames = new String[] { lng("Description"), lng("Tariff"), lng("Qty Approved"),
				lng("Qty Written-off"), lng("Value Written-off") };
		// The table facet reads the rows of LITM, the data set its ITEM field is created in.
		DataField d = new DataField("ITEM", getDocument().ds("LITM"));
		SubDataSetTableFacetController controller = new SubDataSetTableFacetController(columnNames, DATA_NAMES,
				null, false, false);
		addVisualFacet(new VisualFacetJTable(d, item_table, controller, true));
	}

	public void initRules() {
	}

	static public String lng(String property) {
		return IntlObj.createMessage("un.asylpco", property);
	}
}
