/*
 * Builds the import licence application form: labels, input fields, radio buttons and an item
 * table are placed at fixed pixel positions, then bound to data elements of the document's LIC and
 * TMP data sets. initVisualControls places the controls and creates the table through getTable.
 * initFacets then binds them, and its createTableFacets step wires the table to the LITM data set
 * and attaches a popup menu whose entries depend on the document's operation. The item buttons and
 * popup entries only fire numbered kernel events on the document, so their effect is decided
 * wherever those events are handled.
 */
package un.lpco.client;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.AbstractOperation;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetJComboBox;
import so.kernel.core.client.facets.VisualFacetJTable;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KComboBox;
import so.swing.KTable;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.lpco.D_Lpco;
import un.lpco.client.swing.DataSetTableFacetController;
import un.lpco.client.swing.ItemPopupMenu;
import un.lpco.client.swing.MenuHelper;
import un.lpco.client.swing.SubDataSetTableFacetController;

/**
 * Implements MenuHelper so this panel, which createTableFacets passes to ItemPopupMenu, also
 * answers addMenuItem for the item table's current selection.
 */
public class VP_Lpco extends AWVisualTemplate implements MenuHelper {
	private static final long serialVersionUID = 1L;

	// RF_LPCO (Application for Import Licence)
	// ////////////////////////////////////////////

	// Importer
	private transient ElfField fld_cmp_cod = elfFieldPool.getElfField();
	private transient ElfField fld_cmp_nam = elfFieldPool.getElfField();
	private transient ElfField fld_cmp_add = elfFieldPool.getElfField();
	private transient ElfField fld_cmp_con = elfFieldPool.getElfField();
	private transient ElfField fld_cmp_tel = elfFieldPool.getElfField();
	private transient ElfField fld_cmp_cel = elfFieldPool.getElfField();

	// LIC
	private transient ElfField fld_nbr = elfFieldPool.getElfField();
	private transient ElfField fld_yer = elfFieldPool.getElfField();
	/**
	 * The application date and arrival date come from getKPopupBox rather than getElfField, and
	 * both are later bound with addFacetDate.
	 */
	private transient ElfField fld_app_dat = elfFieldPool.getKPopupBox();
	
	// SUP_INF
	private transient ElfField fld_spl_nam = elfFieldPool.getElfField();
	private transient ElfField fld_spl_add = elfFieldPool.getElfField();
	private transient ElfField fld_spl_cty = elfFieldPool.getElfField();
	private transient ElfField fld_spl_cty_nam = elfFieldPool.getElfField();
	private transient ElfField fld_spl_tel = elfFieldPool.getElfField();
	private transient ElfField fld_spl_cel = elfFieldPool.getElfField();
	private transient ElfField fld_spl_eml = elfFieldPool.getElfField();

	// RF_LITEM
	private transient ElfField fld_tar = elfFieldPool.getElfField();
	private transient ElfField fld_spc = elfFieldPool.getElfField();

	/**
	 * The unit of measure is a KComboBox rather than a pooled ElfField; initFacets binds it
	 * through a VisualFacetJComboBox filled from the document's UOM combo.
	 */
	private transient KComboBox fld_uom = getKComboBox();
	private transient ElfField fld_org = elfFieldPool.getElfField();

	private transient ElfField fld_dsc = elfFieldPool.getElfField();
	private transient ElfField fld_qty_beg = elfFieldPool.getElfField();

	// FLOWCTRL (Intended Use)
	// LIC
	private transient ElfField fld_arr_dat = elfFieldPool.getKPopupBox();
	private transient ElfField fld_dec_usr = elfFieldPool.getElfField();
	private transient ElfField fld_qty_req = elfFieldPool.getElfField();
	private transient ElfField fld_dec_cod = elfFieldPool.getElfField();
	private transient JTextField pdf_inv_field = null;

	private transient ElfField cbx_use_con = elfFieldPool.getElfField();
	private transient ElfField cbx_use_pro = elfFieldPool.getElfField();
	private transient ElfField cbx_use_sal = elfFieldPool.getElfField();
	private transient ElfField cbx_use_sow = elfFieldPool.getElfField();
	private transient ElfField cbx_use_oth = elfFieldPool.getElfField();

	private transient ElfField fld_use_dsc = elfFieldPool.getElfField();

	/**
	 * The four conveyance radio buttons are registered with this group in initVisualControls, so
	 * only one can be selected at a time.
	 */
	private transient ButtonGroup grp_cnv_mns = new ButtonGroup();

	private transient JRadioButton cbx_cnv_sea = new JRadioButton();
	private transient JRadioButton cbx_cnv_air = new JRadioButton();
	private transient JRadioButton cbx_cnv_mai = new JRadioButton();
	private transient JRadioButton cbx_cnv_bag = new JRadioButton();

	// Items Table
	// TMP
	private static final String[] DATA_NAMES = { "DSC", "TAR", "QTY_REQ", "ORG", "UOM", "QTY_BEG" };

	/**
	 * Created lazily by getTable; createTableFacets reads this field directly, so getTable must
	 * have run first.
	 */
	private transient KTable item_table;
	/**
	 * Reused for each of the three item buttons, so after initVisualControls it refers to the last
	 * one, Cancel.
	 */
	private transient KButton Btn_add = null;

	/**
	 * This method is used by the adt kernel to check whether the menu item
	 * should be added to the popup menu
	 */
	@Override
	public boolean addMenuItem(MouseEvent e, JMenuItem mi, int rowCount) {
		// A single selected row allows every item; with several rows an item is allowed only when
		// rowCount is 0, e.g. three rows selected and rowCount 1 gives false; with no selection
		// the result stays false.
		boolean add = false;
		int[] rows = this.item_table.getSelectedRows();

		if (rows != null && rows.length == 1) {
			add = true;
		} else if (rows != null && rows.length > 1) {
			add = (rowCount == 0);
		}
		return add;
	}

	/**
	 * Builds the popup entries once, when createTableFacets attaches the popup, so the operation
	 * name at that moment decides the menu: OC_NEW and OC_UPDATE get Remove, firing kernel event
	 * 1081, and Retrieve, firing 1029; any other operation gets only Retrieve.
	 */
	private JMenuItem[] createMenuItems() {
		D_Lpco doc = (D_Lpco) getDocument();
		JMenuItem[] items = new JMenuItem[2];

		// Precondition: the operation class name must be non-null, since equals is called on it.
		if (doc.getOperationClassName().equals("OC_NEW")
				|| doc.getOperationClassName().equals("OC_UPDATE")) {

			items = new JMenuItem[2];

			// item 1
			items[0] = new JMenuItem(lng("Remove"), IconResourcer
					.getIcon("img/Delete_Operation.gif"));
			items[0].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The document is read when the entry is clicked, not when the menu is built.
					getDocument().fire(
							new KernelEvent(getDocument(), 1081));
				}
			});
			// item 2
			items[1] = new JMenuItem(lng("Retrieve"), IconResourcer
					.getIcon("img/Icon_Edit.gif"));
			items[1].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getDocument().fire(
							new KernelEvent(getDocument(), 1029));
				}
			});
		}else{
			
			items = new JMenuItem[1];
			
			// only item
			items[0] = new JMenuItem(lng("Retrieve"), IconResourcer
					.getIcon("img/Icon_Edit.gif"));
			items[0].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getDocument().fire(
							new KernelEvent(getDocument(), 1029));
				}
			});
		}

		return items;
	}

	public VP_Lpco() {
		super(960, 1300);
		initVisualControlsI18n();
	}

	/**
	 * Places static labels first, then the data controls; each control shares its label's row,
	 * e.g. the importer code label and field both sit at y 198.
	 */
	public void initVisualControls() {

		// Application for Import Licence
		addTitleStripeAndFlag(0, 5, 950, 40, lng("APPLICATION FOR IMPORT LICENCE"));

		this.addTitledBorder(9, 80, 922, 50, "");
		this.add(20, 95, 150, 24, lng("LPCO Number:"));
		this.add(310, 95, 150, 24, lng("LPCO Year:"));
		this.add(620, 95, 300, 24, lng("Application Date:"));

		// Importer Information
		this.addTitledBorder(9, 161, 922, 180, "Importer");
		this.add(20, 198, 101, 24, lng("Code:"));
		this.add(20, 226, 101, 24, lng("Name:"));
		this.add(20, 254, 101, 24, lng("Address:"));
		this.add(554, 198, 101, 24, lng("Contact:"));
		this.add(554, 226, 101, 24, lng("Tel. #:"));
		this.add(554, 254, 101, 24, lng("Cell. #:"));

		// Supplier Information
		this.addTitledBorder(9, 368, 922, 180, "Exporter");
		this.add(20, 403, 101, 24, lng("Name:"));
		this.add(20, 431, 101, 24, lng("Address:"));
		this.add(20, 507, 101, 24, lng("Country:"));
		this.add(554, 451, 101, 24, lng("Tel. #:"));
		this.add(554, 479, 101, 24, lng("Cell. #:"));
		this.add(554, 507, 101, 24, lng("E-mail:"));

		// Items to be Imported
		this.addTitledBorder(9, 568, 922, 315, "Items to be Imported");
		this.add(20, 598, 100, 24, lng("Description"));
		this.add(442, 598, 72, 24, lng("Tariff"));
		this.add(554, 598, 100, 24, lng("Qty Requested"));
		this.add(656, 598, 59, 24, lng("Origin"));
		this.add(732, 598, 64, 24, lng("UOM"));
		this.add(819, 598, 100, 24, lng("Qty Approved"));

		// Intended Use
		this.addTitledBorder(9, 900, 922, 95, "Intended Use");
		// Means of Conveyance
		this.addTitledBorder(9, 1015, 922, 60, "Means of Conveyance");
		// Arrival date and authorized agent
		this.addTitledBorder(9, 1138, 922, 97, "");
		this.add(20, 1160, 200, 24,
				lng("Approximate Date of Arrival:"));
		this.add(523, 1160, 120, 24, lng("Authorized Agent:"));
		this.add(523, 1190, 113, 24, lng("Agent Username:"));

		// *******************************************************************

		// ADT Composants:

		// LIC
		this.add(190, 95, 100, 24, fld_nbr, lng("LPCO Number"));
		this.add(480, 95, 100, 24, fld_yer, lng("LPCO Year"));
		this.add(810, 95, 100, 24, fld_app_dat, lng("Date"));
		
		// Importer
		this.add(139, 198, 230, 24, fld_cmp_cod, lng("Importer Code"));
		this.add(139, 226, 360, 24, fld_cmp_nam, lng("Importer Name"));
		this.add(139, 254, 360, 72, fld_cmp_add, lng("Importer Address"));
		this.add(620, 198, 290, 24, fld_cmp_con, lng("Importer Contact"));
		this.add(620, 226, 200, 24, fld_cmp_tel, lng("Importer Telephone #"));
		this.add(620, 254, 200, 24, fld_cmp_cel, lng("Importer Cell #"));

		// SUP_INF
		this.add(139, 403, 601, 24, fld_spl_nam, lng("Supplier Name"));
		this.add(139, 431, 360, 72, fld_spl_add, lng("Supplier Address"));
		// Country code and country name sit side by side, from x 139 and x 190, and initFacets
		// binds both to columns of the same country table.
		this.add(139, 507, 50, 24, fld_spl_cty, lng("Supplier Country"));
		this.add(190, 507, 300, 24, fld_spl_cty_nam, lng("Supplier Country"));

		this.add(620, 451, 200, 24, fld_spl_tel,
				lng("Supplier Telephone #"));
		this.add(620, 479, 200, 24, fld_spl_cel, lng("Supplier Cell #"));
		this.add(620, 507, 290, 24, fld_spl_eml,
				lng("Supplier E-mail Address"));

		// RF_LITEM
		this.add(20, 622, 420, 24, fld_dsc, lng("Description"));
		this.add(442, 622, 110, 24, fld_tar, lng("Tariff"));
		this.add(554, 622, 100, 24, fld_qty_req, lng("Qty Requested"));
		this.add(656, 622, 74, 24, fld_org, lng("Origin"));

		// FLOWCTRL
		this.add(220, 1160, 200, 24, fld_arr_dat, lng("Approximate arrival date"));
		this.add(659, 1160, 200, 24, fld_dec_cod, lng("Agent Code"));
		this.add(659, 1190, 200, 24, fld_dec_usr, lng("Agent Username"));

		// CheckBox
		this.add(20, 925, 200, 24, cbx_use_con, lng("Consumption"));
		this.add(220, 925, 200, 24, cbx_use_pro, lng("Processing"));
		this.add(420, 925, 200, 24, cbx_use_sal, lng("Sale/Distribution"));
		this.add(620, 925, 200, 24, cbx_use_sow, lng("Sowing/Propagation"));
		this.add(20, 953, 80, 24, cbx_use_oth, lng("Other"));

		this.add(120, 953, 800, 24, fld_use_dsc, lng("Other Description"));

		// MNS_CNV
		this.add(20, 1040, 100, 24, cbx_cnv_sea, grp_cnv_mns, lng("Sea"));
		this.add(120, 1040, 100, 24, cbx_cnv_air, grp_cnv_mns, lng("Air"));
		this.add(220, 1040, 100, 24, cbx_cnv_mai, grp_cnv_mns, lng("Mail"));
		this.add(320, 1040, 200, 24, cbx_cnv_bag, grp_cnv_mns,
				lng("Personal Baggage"));

		// ///////////////////////////////////////////////////////////////////////
		// New Items Table TMP

		// UOM
		this.add(732, 622, 85, 24, fld_uom, lng("UOM"));

		// QTY_BEG
		this.add(819, 622, 100, 24, fld_qty_beg, lng("Qty Approved"));

		// Item buttons
		this.add(Btn_add = new KButton("New", lng("Add Item")) {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				D_Lpco doc = (D_Lpco) VP_Lpco.this.getDocument();
				doc.fire(new KernelEvent(doc, 1080));
			}
		});
		Btn_add.setLocation(20, 720);

		this.add(Btn_add = new KButton("Forward", lng("Update Item")) {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				D_Lpco doc = (D_Lpco) VP_Lpco.this.getDocument();
				doc.fire(new KernelEvent(doc, 1030));
			}
		});
		Btn_add.setLocation(55, 720);

		this.add(Btn_add = new KButton("Cancel", lng("Cancel")) {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				D_Lpco doc = (D_Lpco) VP_Lpco.this.getDocument();
				doc.fire(new KernelEvent(doc, 1031));
			}
		});
		Btn_add.setLocation(91, 720);
		// Creates the table and its scroll pane now, so both exist before initFacets binds the
		// table.
		getTable();
	}

	/**
	 * Binds the header, importer, supplier, use and conveyance controls to LIC, the item editor
	 * fields to TMP, and the table rows to LITM through createTableFacets; the third argument of
	 * addFacetText and addFacetMemo is a format string passed as is.
	 */
	public void initFacets() {
		
		D_Lpco doc =  (D_Lpco)getDocument();
		
		// LIC

		this.addFacetText(fld_nbr, ds("LIC").de("NBR"), "UN7");
		this.addFacetText(fld_yer, ds("LIC").de("YER"), "UN4");

		// Importer
		this.addFacetText(fld_cmp_cod, ds("LIC").de("CMP_COD"),
				"UX17");
		this.addFacetText(fld_cmp_nam, ds("LIC").de("CMP_NAM"),
				"UX100");
		this.addFacetMemo(fld_cmp_add, ds("LIC").de("CMP_ADD"),
				"UX179*5*35");

		this.addFacetText(fld_cmp_con, ds("LIC").de("CMP_CON"),
				"UX35");
		this.addFacetText(fld_cmp_tel, ds("LIC").de("CMP_TEL"),
				"UX35");
		this.addFacetText(fld_cmp_cel, ds("LIC").de("CMP_CEL"),
				"UX35");

		this.addFacetDate(fld_app_dat, ds("LIC").de("APP_DAT"), "Date");

		// SUP_INF
		this.addFacetText(fld_spl_nam, ds("LIC").de("SPL_NAM"),
				"UX100");
		this.addFacetMemo(fld_spl_add, ds("LIC").de("SPL_ADD"),
				"UX179*5*35");

		// Both supplier country controls use the UN_CTY_TAB model, at column indexes 3 and 0, each
		// with its own display key.
		this.addFacetHistorize(fld_spl_cty_nam,
				doc.ds("LIC").de("SPL_CTY_NAM"),
				doc.htModel("UN_CTY_TAB", 3), "CTY_NAM");

		this.addFacetHistorize(fld_spl_cty, doc.ds("LIC").de("SPL_CTY"),
				doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");

		this.addFacetText(fld_spl_tel, ds("LIC").de("SPL_TEL"),
				"UX35");
		this.addFacetText(fld_spl_cel, ds("LIC").de("SPL_CEL"),
				"UX35");
		this.addFacetText(fld_spl_eml, ds("LIC").de("SPL_EML"),
				"UX60");

		// RF_LITEM
		this.addFacetText(fld_dsc, ds("TMP").de("DSC"), "UX35");

		// The tariff lookup also receives the LIC TYP element as its restriction, so the tariffs
		// offered depend on that value.
		this.addFacetHistorizeRestricted(fld_tar, doc.ds("TMP").de("TAR"),doc.htModel("HT_LIC_SCH_TAB", 1), "LIC_TARNAM",
				ds("LIC").de("TYP"));

		this.addFacetNumericPositive(fld_qty_req, ds("TMP").de("QTY_REQ"),
				"0.00");

		this.addFacetHistorize(fld_org, doc.ds("TMP").de("ORG"),
				doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");

		// ADT init of the table for facets
		String[] columnNames = new String[] {lng("Description"), lng("Tariff"), lng("Qty Requested"),
				lng("Origin"), lng("UOM"), lng("Qty to Approve") };
		createTableFacets(this.getTable(), columnNames, DATA_NAMES, "LITM", null);

		// Intended use
		this.addFacetCheckBox(cbx_use_con, ds("LIC")
				.de("USE_CON"));
		this.addFacetCheckBox(cbx_use_pro, ds("LIC")
				.de("USE_PRO"));
		this.addFacetCheckBox(cbx_use_sal, ds("LIC")
				.de("USE_SAL"));
		this.addFacetCheckBox(cbx_use_sow, ds("LIC")
				.de("USE_SOW"));
		this.addFacetCheckBox(cbx_use_oth, ds("LIC")
				.de("USE_OTH"));

		this.addFacetText(fld_use_dsc, ds("LIC").de("USE_DSC"),
				"UX200");

		// FLOWCTRL
		this.addFacet(grp_cnv_mns, ds("LIC").de("CNV_MNS"));
		
		this.addFacetDate(fld_arr_dat, ds("LIC").de("ARR_DAT"), "Date");
	
		this.addFacetText(fld_dec_cod, ds("LIC").de("DEC_COD"),
				"UX17");
		this.addFacetText(fld_dec_usr, ds("LIC").de("DEC_USR"),
				"UX35");

		// New Items Table TMP
		this.addFacetText(fld_spc, ds("TMP").de("SPC"), "UX35");

		this.addVisualFacet(new VisualFacetJComboBox(ds("TMP").de("UOM"), fld_uom, true, doc.getUOMCombo()));

		this.addFacetNumericPositive(fld_qty_beg, ds("TMP").de("QTY_BEG"),
				"0.00");

	}

	/**
	 * The initial state of the visual components
	 */
	public void initRules() {
		// Number and year are shown but cannot be edited here; their values reach the fields only
		// through the LIC bindings.
		this.fld_nbr.setEnabled(false);
		this.fld_yer.setEnabled(false);
	}

	/**
	 * This methode creates the table in the visual panel, create the facet for
	 * the field and set the controller of that facet
	 */
	private void createTableFacets(JTable table, String[] columnNames,
			String[] dataNames, String dataSetName, VisualFacet[] visualFacet) {
		// The table facet displays a DataField named ITEM over the data set named by dataSetName,
		// LITM in the only call.
		DataField d = new DataField("ITEM", getDocument().ds(dataSetName));
		DataSetTableFacetController controller = new SubDataSetTableFacetController(
				columnNames, dataNames, visualFacet, false, false) {
		};
		addVisualFacet(new VisualFacetJTable(d, table, controller, true));

		// The popup is attached only when an operation has started; with none, the table gets no
		// mouse listener.
		AbstractOperation started_operation = getDocument()
				.getStartedOperation();

		if(started_operation != null){
		// Uses item_table rather than the table parameter; both refer to the same table because
		// the only caller passes getTable().
		this.item_table.addMouseListener(new ItemPopupMenu(
				this, createMenuItems()));

		if (started_operation.equals("OC_NEW")
		|| started_operation.equals("OC_UPDATE")) {
		} else if (started_operation.equals("OC_APPROVE")) {
		}
		
		}
	}

	/**
	 * A method used for getting the table in the visual panel
	 * 
	 * @return JTable the table of the visual panel
	 */

	public JTable getTable() {
		// The first call builds the table and adds its scroll pane to the panel, and later calls
		// return the same table, so the calls from both initVisualControls and initFacets add only
		// one scroll pane.
		if (this.item_table == null) {
			this.item_table = new un.lpco.client.swing.KTable();

			this.item_table
					.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

			// Alpha 0 makes the table background fully transparent and setOpaque(false) stops it
			// painting, so the viewport colour set below shows through.
			this.item_table
					.setBackground(new Color(255, 255, 255, 0));
			this.item_table.setOpaque(false);
			JScrollPane sp = new JScrollPane(this.item_table);
			// The 900 by 125 pane starts at y 750, below the item buttons at y 720 and inside the
			// items border spanning y 568 to 883.
			sp.setLocation(20, 750);
			sp.setSize(900, 125);
			sp.getViewport().setBackground(getBackgroundFilter());
			this.add(sp);
		}
		return this.item_table;
	}

/**
 * Looks up the localized text for property under the un.asylpco name; being static, it needs no
 * panel instance.
 */
static public String lng(String property) {
	return IntlObj.createMessage("un.asylpco", property);
}
	
}
