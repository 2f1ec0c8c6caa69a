package un.lpco.client.rules;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.OSBrowser;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;
import so.util.DebugOutput;

import un.lpco.C_Lpco;
import un.lpco.D_Lpco;
import un.lpco.client.VD_Lpco;

/**
 * A rule for allowing the users to view the generated licence.
 */
public class  R_ViewLpco extends Rule implements C_Lpco
{
	private VD_Lpco vd;
	
	public R_ViewLpco(VD_Lpco vd)
	{
		this.vd = vd;
	}
	
	/**
	 * Opens the approved licence PDF held in LIC.PRT with the system viewer.
	 */
	public void apply(KernelEvent e)
	{
		// Make sure the processed data type is correct
		if (!(e.getData() instanceof D_Lpco))
		{
			return;
		}
		
		D_Lpco doc = (D_Lpco)e.getData();
		
		// Make sure the doc is the one that this rule belongs to
		if (doc != vd.getDocument())
		{
			DebugOutput.error("The licence rule has been added to a doc that is not attached to given skin");
			return;
		}
		
		// if there is no licence printout, display a message window
		if (doc.ds("LIC").de("PRT").getContent() == null)
		{		
			String message = lng("Lpco has not been approved by Permit Department");
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), message);
			e.consume();
			return;
		}
	
		// Get the PDF from the document and display it to the user with appropriate methods
		File temp_pdf = null;
		try
		{
			byte[] result = (byte[]) doc.ds("LIC").de("PRT").getContent();
		
			// An empty byte array creates no file, so temp_pdf stays null and the null branch
			// below handles it.
			if (result != null && result.length > 0)
			{
				temp_pdf = File.createTempFile("PDF", ".pdf");
				OutputStream out = new FileOutputStream(temp_pdf);
				out.write(result);
				out.close();
			}
		}
		catch(IOException io_exp)
		{
			// If the file was never created, nothing is deleted here. Execution then reaches the
			// null branch below.
			if (temp_pdf != null)
			{
				temp_pdf.delete();
				temp_pdf = null;
				System.out.println("IOException when creating licence temp_pdf file!");
				e.consume();
				return;
			}
		}
		
		try
		{
			// The file is opened through its file URL, so the system picks the viewer by its .pdf
			// extension.
			if (temp_pdf != null)
				OSBrowser.displayURL(temp_pdf.toURI().toURL().toString());
			else
			{
				System.out.println("Unable to open licence pdf file because temp_pdf is null");
				e.consume();
				return;
			}
		}
		catch (IOException io)
		{
			System.out.println("Error opening licence pdf file");
			e.consume();
			return;
		}
		
	}
	/**
	 * returns a translated text
	 * @param property the string to be translated
	 * @return the translated string
	 */
	public static String lng(String property){
		return IntlObj.createMessage("un.asylpco",property);
	}
}
