// Stand-in for the framework server's licence printing: the PDF printout (PDFBox) and middle event 1074 (print to the spool folder).
package so.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import so.kernel.core.DataSet;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;

public class Licences {

	/** The printout of a licence: number, year, importer, items with approved quantities, import date. */
	public static byte[] render(DataSet doc) {
		DataSet lic = doc.ds("LIC");
		List<String> lines = new ArrayList<>();
		lines.add("IMPORT LICENCE  " + text(lic, "NBR") + " / " + text(lic, "YER"));
		lines.add("Importer: " + text(lic, "CMP_COD") + "  " + text(lic, "CMP_NAM"));
		lines.add("Address: " + text(lic, "CMP_ADD"));
		lines.add("Import date: " + text(lic, "IMP_DAT"));
		lines.add("Items (tariff, description, approved quantity, unit):");
		for (Enumeration e = ((SubDataSet) doc.ds("LITM")).getAllElements(); e.hasMoreElements();) {
			DataSet item = (DataSet) e.nextElement();
			lines.add("  " + text(item, "TAR") + "  " + text(item, "DSC") + "  " + text(item, "QTY_BEG") + " "
					+ text(item, "UOM"));
		}
		try (PDDocument pdf = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			PDPage page = new PDPage();
			pdf.addPage(page);
			try (PDPageContentStream cs = new PDPageContentStream(pdf, page)) {
				cs.beginText();
				cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 11);
				cs.setLeading(16);
				cs.newLineAtOffset(50, 740);
				for (String line : lines) {
					cs.showText(line.replaceAll("[^\\x20-\\x7E\\xA0-\\xFF]", "?"));
					cs.newLine();
				}
				cs.endText();
			}
			pdf.save(out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String text(DataSet ds, String name) {
		Object o = ds.de(name).getContent();
		return o instanceof Date ? new SimpleDateFormat("dd/MM/yyyy").format(o) : o == null ? "" : o.toString();
	}

	/** 1074: writes the printout of the approved licence NBR/YER to the spool folder (setting kernel.spool). */
	public static TransactionEvent print(DataSet source) {
		String nbr = source.de("NBR").getContentString();
		String yer = source.de("YER").getContentString();
		for (Documents.Stored s : Documents.list()) {
			DataSet lic = s.content.ds("LIC");
			if (lic != null && lic.de("PRT").getContent() != null && text(lic, "NBR").equals(nbr)
					&& text(lic, "YER").equals(yer)) {
				File spool = new File(System.getProperty("kernel.spool",
						new File(System.getProperty("java.io.tmpdir"), "kernel-spool").getPath()));
				File f = new File(spool, "LPCO_" + nbr + "_" + yer + ".pdf");
				try {
					Files.createDirectories(spool.toPath());
					Files.write(f.toPath(), (byte[]) lic.de("PRT").getContent());
				} catch (IOException e) {
					return new TransactionEvent(null, e);
				}
				DataSet result = new DataSet();
				result.add("FILE").tryToSetContent(f.getPath());
				return new TransactionEvent(result, null);
			}
		}
		return new TransactionEvent(null, new IllegalArgumentException("No approved licence " + nbr + " / " + yer));
	}
}
