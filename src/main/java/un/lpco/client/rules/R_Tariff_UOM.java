/*
 * Checks the tariff number typed into the TMP.TAR field and fills TMP.UOM from the tariff table.
 * The expected length is the configured NP value plus 8. A wrong length shows an error dialog,
 * clears the tariff, resets the unit to the first combo entry and consumes the event. A correct
 * length is split into key parts that drive two lookups for the unit of measure.
 */
package un.lpco.client.rules;

import java.util.Date;
import java.util.Iterator;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.HTVerifier;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.globalConfig.util.GlobalConfigUtilities;
import un.lpco.C_Lpco;
import un.lpco.D_Lpco;

public class  R_Tariff_UOM extends Rule implements C_Lpco
{
	
	private D_Lpco doc;
	
	public R_Tariff_UOM(D_Lpco doc) 
	{
		this.doc = doc;
	}
	
	public void apply(KernelEvent e) 
	{
		HTVerifier verifier = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(doc);		
		// A value that is not a whole number after trimming makes parseInt throw
		// NumberFormatException before any field is read.
		String np = GlobalConfigUtilities.getProperty("Client.tar.config.NP").trim();
		int intNp = Integer.parseInt(np);
		// For example, NP "2" gives 10, so a 10-character tariff is required.
		int tarLen = intNp + 8;  
		Date now = new Date(); 	
				
		// An empty or null tariff leaves both fields untouched.
		if(doc.ds("TMP").de("TAR").getContent() == null || doc.ds("TMP").de("TAR").getString("").equals(""))
		{
			// no tariff number entered
		}
		else
		{
			String tar = doc.ds("TMP").de("TAR").getContentString();
			// The length must equal tarLen exactly; shorter and longer entries are both rejected.
			if(tar.length() < tarLen || tar.length() > tarLen)
			{
				   // a warning prompt
				KOptionPane.showConfirmDialog(
					DesktopMain.sharedInstance(), 
					"Invalid Tariff number", 
					lng("Item List"), 
					JOptionPane.DEFAULT_OPTION, 
					JOptionPane.ERROR_MESSAGE
				);
				// clear/reset the field
				doc.ds("TMP").de("TAR").tryToSetContent(null);				
				// reset the unit of measure to the first combo entry
				doc.ds("TMP").de("UOM").tryToSetContent(doc.getUOMCombo()[0]);
				e.consume();
				return;
			}
			else
			{
				String hs6_cod = tar.substring(0, 6);
				String tar_pr1 = tar.substring(6, 8);
				// "00" stays the third key part unless tarLen is 10 or 11. For example, with
				// tarLen 10, "0101210000" splits into "010121", "00" and "00".
				String tar_pr2 = "00";
				if(tarLen == 10)
					tar_pr2 = tar.substring(8, 10);
				else if(tarLen == 11)
					tar_pr2 = tar.substring(8, 11);
				
				// Both lookups use the same three-part key at the current date; one returns
				// UOM_COD1 and the other UOM_COD2.
				Iterator it = verifier.find("UN_TAR_TAB", now, "UOM_COD1", new String[] { "HS6_COD", "TAR_PR1", "TAR_PR2"},new Object[] { hs6_cod, tar_pr1, tar_pr2});
				Iterator it2 = verifier.find("UN_TAR_TAB", now, "UOM_COD2", new String[] { "HS6_COD", "TAR_PR1", "TAR_PR2"},new Object[] { hs6_cod, tar_pr1, tar_pr2});
				
				if(it.hasNext()) 
				{
					String uom_cod1 = (String)it.next();
					String uom_cod2 = (String)it2.next();
					// A non-empty UOM_COD2 wins over UOM_COD1.
					if(uom_cod2 == null || "".equals(uom_cod2))
						doc.ds("TMP").de("UOM").tryToSetContent(uom_cod1);
					else
						doc.ds("TMP").de("UOM").tryToSetContent(uom_cod2);					
				}				
			}			
		}		
	}
	private static String lng(String property){
			return IntlObj.createMessage("un.asylpco",property);
	}
	
}
