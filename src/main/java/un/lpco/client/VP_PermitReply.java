/*
 * Shows the official reply to an LPCO request: process status, process date, officer and import
 * deadline at the top, then three multi-line areas for query, conditions and inspection report,
 * all bound to elements of the LIC data set. When the language changes, the panel rebuilds its
 * facets and passes the new language code to the visual document.
 */
package un.lpco.client;

import java.util.Locale;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.lpco.D_Lpco;

public class VP_PermitReply extends AWVisualTemplate {
	private static final long serialVersionUID = 1L;
	
 
	// RF_INSPREPORT   
	////////////////////////////////////////////
	
	
	//LIC
	private transient ElfField fld_pmt_sta = elfFieldPool.getElfField();
	private transient ElfField fld_imp_dat = elfFieldPool.getKPopupBox();
	private transient ElfField fld_pmt_dat = elfFieldPool.getKPopupBox();

	private transient ElfField fld_pmt_qry = elfFieldPool.getElfField();
	private transient ElfField fld_pmt_off = elfFieldPool.getElfField();
	
	private transient ElfField fld_pmt_isp = elfFieldPool.getElfField();
	private transient ElfField fld_pmt_cdn = elfFieldPool.getElfField();

	public VP_PermitReply() {
		super("licence",950,630);
		initVisualControlsI18n();
	}

	/**
	 * The GUI is created
	 */
	
	public void initVisualControls(){
		addTitleStripeAndFlag(0,5,950,40,lng("LPCO OFFICIAL REPLY"));
		addTitledBorder(9,70,922,120,"Status:");
		this.add(20,110,98,24,lng("Process Status:"));
		this.add(20,138,98,24,lng("Process Date:"));
		this.add(450,110,235,24,lng("LPCO Officer:"));
		this.add(450,138,235,24,lng("Items must be imported before:"));
	

		addTitledBorder(9,210,922,120,"Query:");
		addTitledBorder(9,350,922,120,"Conditions:");
		addTitledBorder(9,490,922,120,"Inspection:");
		
		
		//  Licence   //  
		this.add(140,110,200,24,fld_pmt_sta,lng("Process Status"));
		this.add(140,138,200,24,fld_pmt_dat,lng("Process Date:"));
		this.add(680,110,200,24,fld_pmt_off,lng("LPCO Officer:"));
		this.add(680,138,200,24,fld_imp_dat,lng("Import date"));
		
		this.add(40,240,800,72,fld_pmt_qry,lng("Query"));
		this.add(40,380,800,72,fld_pmt_cdn,lng("Conditions"));
		this.add(40,520,800,72,fld_pmt_isp,lng("Inspection Report"));
		
	}

	public void initFacets() {

		this.addFacetText(fld_pmt_sta,ds("LIC").de("PMT_STA"),"UX35");
		this.addFacetDate(fld_pmt_dat,ds("LIC").de("PMT_DAT"),"Date");
		this.addFacetText(fld_pmt_off,ds("LIC").de("PMT_OFF"),"UX35");
		this.addFacetDate(fld_imp_dat,ds("LIC").de("IMP_DAT"),"Date");

		// The three memo areas share one format string and sit in 800 by 72 boxes inside 120-pixel
		// high borders.
		this.addFacetMemo(fld_pmt_qry,ds("LIC").de("PMT_QRY"),"X679*5*135");
		this.addFacetMemo(fld_pmt_cdn,ds("LIC").de("PMT_CDN"),"X679*5*135");
		this.addFacetMemo(fld_pmt_isp,ds("LIC").de("PMT_ISP"),"X679*5*135");
		
	}

	/**
	 * Unlike VP_Lpco, no control is disabled here.
	 */
	public void initRules() {   
	}

	
	// When the language changes, the VD_Lpco must be informed as well
	@Override
	public void languageChanged(Locale l) {
		D_Lpco doc = (D_Lpco) getDocument();
		VD_Lpco vd = (VD_Lpco) getVisualDocument();
		// With no document or no visual document the call does nothing at all, not even the
		// superclass handling.
		if (vd != null && doc != null) {

			super.languageChanged(l);
			// Stores only the language part of the locale, e.g. fr from fr_CA, on the visual
			// document.
			vd.locale = l.getLanguage();
			// Existing facets are removed before reinit, so the rebuild starts from an empty set
			// of bindings.
			removeAllFacets();
			reinit();
		}
	}

	
	/**
	 * Same lookup as VP_Lpco.lng, under the un.asylpco name.
	 */
	static public String lng(String property) {
		return IntlObj.createMessage("un.asylpco", property);
	}

}
