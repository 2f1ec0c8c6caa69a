package un.lpco.client.rules;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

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
 *	This class is used to display the License supporting form as stored in the document.
 */
public class R_ViewPDF extends Rule implements C_Lpco
{ 
	private VD_Lpco vd;
	
	public R_ViewPDF(VD_Lpco vd)
	{
		this.vd = vd;
	}
	
	/**
	 *	The actual rule method. It gets the document from the event, writes
	 *	the zipped attachment to the file system, unzips it into the
	 *	temporary directory and finally calls the system to display the
	 *	extracted file using the appropriate application.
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
			DebugOutput.error("The rule has been added to a doc that is not attached to given skin");
			return;
		}
		
		// Write the zipped attachment to a temporary file
		File tempZip = null;
		try
		{
			// LIC.INV holds a zip archive. It is written out first because ZipFile needs a file on
			// disk.
			byte[] result = (byte[]) doc.ds("LIC").de("INV").getContent();		
			if (result != null && result.length > 0)
			{				
				tempZip = File.createTempFile("ZIP", ".zip");
				OutputStream out = new FileOutputStream(tempZip);
				out.write(result);
				out.close();
			}
		}
		catch(IOException io_exp)
		{
			if (tempZip != null)
			{
				tempZip.delete();
				tempZip = null;
			}
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Unable to open the PDF file"));
			return;
		}
		
		OutputStream outPdf = null; 
		String targetfile = null;
			
		// A null or empty attachment is reported here, after the write step has already skipped it.
		if (tempZip == null)
		{		
			String message = lng("No PDF file has been attached");
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), message);
			return;
		}
		
		//begin to unzip
		try
		{
			// ZipFile supplies the entry names and ZipInputStream supplies the entry bytes. The
			// two are advanced together, so both must list entries in the same order.
			ZipInputStream inZip = new ZipInputStream(new FileInputStream(tempZip));
			ZipFile zf= new ZipFile(tempZip);
	        int entryCount=0;
			for(Enumeration em=zf.entries();em.hasMoreElements();)
			{
				String entryName = em.nextElement().toString();
				inZip.getNextEntry(); 
				File tmpDir = new File(System.getProperty("java.io.tmpdir"));
				File outFile = new File(tmpDir, entryName);
				// Entries whose canonical path is outside the temp directory are not written or
				// opened.
				if (!isInsideDirectory(tmpDir, outFile))
				{
					continue;
				}
				// Only the last extracted entry is opened afterwards.
				targetfile = entryName;
				outPdf = new FileOutputStream(outFile);
				byte[] buf = new byte[1024];
				int len;
				while((len = inZip.read(buf))>0) 
				{ 
					outPdf.write(buf, 0, len);
				}	
				outPdf.close();
				entryCount++;
			}
			if(entryCount>0) 
				System.out.println("Files unzipped.");		
			
			inZip.close();
			zf.close();
			tempZip.delete();
		}
		catch (IOException ex)
		{ 
			System.out.println("Error: UNZIP Operation failed!"); 
			tempZip.delete();
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Unable to open the PDF file"));
			return;
		}		 		
		// No entry was extracted, so there is nothing to open.
		if (targetfile == null)
		{
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Unable to open the PDF file"));
			return;
		}
		
		//try to open the file
		try{
			// The temp directory is resolved again here, so it must be the same directory the
			// entries were extracted to.
			File f=new File(System.getProperty("java.io.tmpdir"), targetfile);
			OSBrowser.displayURL(f.toURI().toURL().toString());
		}
		catch (IOException e1) 
		{
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Unable to open the PDF file"));
		} 
	}
	/**
	 * returns a translated text
	 * @param property the string to be translated
	 * @return the translated string
	 */
	public static String lng(String property)
	{
		return IntlObj.createMessage("un.asylpco",property);
	}

	/**
	 * The base gets a trailing separator so that a sibling such as "/tmpx/a" does not match the
	 * base "/tmp".
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException
	{
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator))
			base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
}
