/*
 * Builds the SCNTMP panel in three steps: initVisualControls places labels and fields by absolute
 * pixel bounds, initFacets binds each field to an SCNTMP element with a format tag, and initRules
 * disables the three fields of the found document.
 */
package un.lpco.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;

/**
 * The scanned document of an LPCO (SCNTMP): reference and date are entered; the document code,
 * name and owner found by the server (R_ChkScan) are shown read-only.
 */
public class VP_SwScanDoc extends AWVisualTemplate {
	private static final long serialVersionUID = 1L;

	// SCNTMP
	private transient ElfField fld_ref = elfFieldPool.getElfField();
	/**
	 * The date is the only field taken from getKPopupBox, and the only one bound with
	 * addFacetDate.
	 */
	private transient ElfField fld_dat = elfFieldPool.getKPopupBox();
	private transient ElfField fld_doc_cod = elfFieldPool.getElfField();
	private transient ElfField fld_doc_nam = elfFieldPool.getElfField();
	private transient ElfField fld_own = elfFieldPool.getElfField();

	/**
	 * The 950 by 330 size holds the 950-wide title stripe and both titled borders, the lower of
	 * which ends at y 290.
	 */
	public VP_SwScanDoc() {
		super(950, 330);
		initVisualControlsI18n();
	}

	/**
	 * Labels sit at x 20 and are 110 wide, and fields start at x 140. The rows of the found
	 * document are 28 pixels apart, at y 200, 228 and 256.
	 */
	public void initVisualControls() {
		addTitleStripeAndFlag(0, 5, 950, 40, lng("ASW SCANNED DOCUMENT"));

		addTitledBorder(9, 70, 922, 80, lng("Scanned document"));
		this.add(20, 100, 110, 24, lng("Reference:"));
		this.add(450, 100, 110, 24, lng("Date:"));

		addTitledBorder(9, 170, 922, 120, lng("Document found"));
		this.add(20, 200, 110, 24, lng("Code:"));
		this.add(20, 228, 110, 24, lng("Name:"));
		this.add(20, 256, 110, 24, lng("Owner:"));

		this.add(140, 100, 250, 24, fld_ref, lng("Scanned document reference"));
		this.add(570, 100, 120, 24, fld_dat, lng("Scanned document date"));
		this.add(140, 200, 250, 24, fld_doc_cod, lng("Document code"));
		this.add(140, 228, 600, 24, fld_doc_nam, lng("Document name"));
		this.add(140, 256, 250, 24, fld_own, lng("Owner"));
	}

	public void initFacets() {
		// Each binding passes its own format tag: UX35 for reference and code, UX100 for the name,
		// UX17 for the owner, and Date for the date.
		this.addFacetText(fld_ref, ds("SCNTMP").de("REF"), "UX35");
		this.addFacetDate(fld_dat, ds("SCNTMP").de("DAT"), "Date");
		this.addFacetText(fld_doc_cod, ds("SCNTMP").ds("DOC").de("COD"), "UX35");
		this.addFacetText(fld_doc_nam, ds("SCNTMP").ds("DOC").de("NAM"), "UX100");
		this.addFacetText(fld_own, ds("SCNTMP").de("OWN"), "UX17");
	}

	/**
	 * What the server found is only shown.
	 */
	public void initRules() {
		// Reference and date are not disabled here, so they stay editable.
		fld_doc_cod.setEnabled(false);
		fld_doc_nam.setEnabled(false);
		fld_own.setEnabled(false);
	}

	static public String lng(String property) {
		return IntlObj.createMessage("un.asylpco", property);
	}
}
