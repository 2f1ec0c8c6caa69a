/*
 * Lets the user pick a PDF, wraps it as a single entry in a ZIP at best compression, and stores
 * the ZIP bytes in LIC INV and the file name in LIC INV_FIL. apply first checks that the event's
 * document is the one shown by the view, then opens the shared chooser from createJFileChooser.
 * The ZIP is written to a temporary file, read back into memory, and the temporary file is
 * deleted. Any exception in this sequence ends in one localized error message.
 */
package un.lpco.client.rules;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.KernelFileFilter;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;
import so.util.DebugOutput;

import un.lpco.C_Lpco;
import un.lpco.D_Lpco;
import un.lpco.client.VD_Lpco;

public class R_LoadPDF extends Rule implements C_Lpco {
	private VD_Lpco vd;
	/**
	 * The chooser is static and created lazily, so all instances share it and it keeps its current
	 * directory between uses.
	 */
	private static JFileChooser pdfFileChooser = null;
	private String file_name;

	public R_LoadPDF(VD_Lpco vd) {
		this.vd = vd;
	}

	public void apply(KernelEvent e) {
		if (e.getData() instanceof D_Lpco) {
			D_Lpco doc = (D_Lpco) e.getData();
			// A rule registered on a different document only logs an error and leaves the document
			// untouched.
			if (doc != vd.getDocument()) {
				DebugOutput.error("The rule has been added to a doc that is not attached to given skin");
				return;
			}
			JFileChooser chooser = createJFileChooser();
			File f = null;
			File tempZip = null;
			int selection = 0;
			selection = chooser.showOpenDialog(DesktopMain.sharedInstance());
			if (selection == JFileChooser.APPROVE_OPTION) {
				f = chooser.getSelectedFile();
				if (!f.exists())
					return;
				try {
					FileInputStream is = new FileInputStream(f);
					byte[] buff = new byte[(int) f.length()];
					is.read(buff);
					is.close();
					// file_name becomes both the ZIP entry name and the value stored in INV_FIL.
					file_name = f.getName();
					tempZip = File.createTempFile("ZIP", ".zip");
					// Create a buffer for reading the files
					byte[] buffer = new byte[(int) f.length()];
					// Create the ZIP file
					ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tempZip));
					out.setLevel(Deflater.BEST_COMPRESSION);
					FileInputStream in = new FileInputStream(f);
					out.putNextEntry(new ZipEntry(file_name));
					// Transfer bytes from the file to the ZIP file
					int len;
					// The buffer is sized to the whole file, so the copy usually takes one pass;
					// an empty file gives a zero-length buffer, the first read returns 0, and the
					// entry is empty.
					while ((len = in.read(buffer)) > 0)
						out.write(buffer, 0, len);
					// Complete the entry
					out.closeEntry();
					out.close();
					FileInputStream isZip = new FileInputStream(tempZip);
					byte[] buffz = new byte[(int) tempZip.length()];
					isZip.read(buffz);
					isZip.close();
					tempZip.delete();
					// INV receives the compressed ZIP bytes, not the raw PDF content.
					doc.ds("LIC").de("INV").tryToSetContent(buffz);
					doc.ds("LIC").de("INV_FIL").tryToSetContent(file_name);
					in.close();
				} catch (Exception e1) {
					KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Unable to load the PDF file"));
				}
			}
		}
	}

	public JFileChooser createJFileChooser() {
		if (pdfFileChooser == null) {
			pdfFileChooser = new JFileChooser();
			pdfFileChooser.setFileFilter(new KernelFileFilter("pdf", lng("PDF File")));
		}
		return pdfFileChooser;
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asylpco", property);
	}
}
