// Stand-in for the desktop framework's XML export rule (so.kernel.core.client.rules.KR_Export): writes the spec'd data sets to an XML file.
package so.kernel.core.client.rules;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

import so.kernel.client.DesktopMain;
import so.kernel.client.OSBrowser;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.swing.KOptionPane;

/**
 * The spec is the root element's name, then the document's data sets written under it. A field's
 * element holds its text and, when not null, a "type" attribute (Date, bytes, Boolean, Integer,
 * Long, Double, BigDecimal, String) so that KR_Import restores the value's class.
 */
public class KR_Export extends Rule {
	private final DataSet doc;
	private final int code;
	private final boolean print;
	private final String[] spec;

	public KR_Export(DataSet doc, int code, String[] spec) {
		this(doc, code, false, spec);
	}

	/** print: writes to a temporary file and opens it with OSBrowser. */
	public KR_Export(DataSet doc, int code, boolean print, String[] spec) {
		this.doc = doc;
		this.code = code;
		this.print = print;
		this.spec = spec;
	}

	protected void apply(KernelEvent e) {
		if (e.getID() != code)
			return;
		try {
			File f = print ? File.createTempFile("export", ".xml") : chooseFile(true);
			if (f == null)
				return;
			org.w3c.dom.Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = xml.createElement(spec[0]);
			xml.appendChild(root);
			for (int i = 1; i < spec.length; i++)
				write(doc.ds(spec[i]), spec[i], root);
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(xml), new StreamResult(f));
			if (print)
				OSBrowser.displayURL(f.toURI().toURL().toString());
		} catch (Exception ex) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "XML export failed: " + ex.getMessage());
		}
	}

	private static void write(DataSet ds, String tag, Element parent) {
		Element el = parent.getOwnerDocument().createElement(tag);
		parent.appendChild(el);
		if (ds instanceof SubDataSet) {
			for (Enumeration rows = ((SubDataSet) ds).getAllElements(); rows.hasMoreElements();)
				write((DataSet) rows.nextElement(), "row", el);
			return;
		}
		for (Data d : ds.getElements()) {
			if (d instanceof DataSet) {
				write((DataSet) d, d.getName(), el);
				continue;
			}
			Element f = parent.getOwnerDocument().createElement(d.getName());
			Object v = ((DataField) d).getContent();
			if (v != null) {
				f.setAttribute("type", v instanceof Date ? "Date" : v instanceof byte[] ? "bytes" : v.getClass().getSimpleName());
				f.setTextContent(v instanceof Date ? ((Date) v).toInstant().toString()
						: v instanceof byte[] ? Base64.getEncoder().encodeToString((byte[]) v) : v.toString());
			}
			el.appendChild(f);
		}
	}

	/** The file chosen in a JFileChooser; headless, system property kernel.file. Null when none. */
	static File chooseFile(boolean save) {
		if (GraphicsEnvironment.isHeadless()) {
			String path = System.getProperty("kernel.file");
			return path == null ? null : new File(path);
		}
		JFileChooser chooser = new JFileChooser();
		int answer = save ? chooser.showSaveDialog(null) : chooser.showOpenDialog(null);
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
