// Stand-in for the desktop framework's XML import rule (so.kernel.core.client.rules.KR_Import): reads a KR_Export file back into the document.
package so.kernel.core.client.rules;

import java.io.File;
import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import so.kernel.client.DesktopMain;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.swing.KOptionPane;

/** Same spec as KR_Export; the rows of a row set are replaced by the file's. */
public class KR_Import extends Rule {
	private final DataSet doc;
	private final int code;
	private final String[] spec;

	public KR_Import(DataSet doc, int code, String[] spec) {
		this.doc = doc;
		this.code = code;
		this.spec = spec;
	}

	protected void apply(KernelEvent e) {
		if (e.getID() != code)
			return;
		File f = KR_Export.chooseFile(false);
		if (f == null)
			return;
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
			if (!root.getTagName().equals(spec[0]))
				throw new IllegalArgumentException(f + " has no " + spec[0] + " root");
			List<Runnable> writes = new ArrayList<>(); // the whole file is read before the document changes
			for (Element el : children(root))
				if (Arrays.asList(spec).indexOf(el.getTagName()) > 0)
					read(el, doc.ds(el.getTagName()), writes);
			writes.forEach(Runnable::run);
		} catch (Exception ex) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "XML import failed: " + ex.getMessage());
		}
	}

	/** Adds to writes what puts the element's values into ds. */
	private static void read(Element el, DataSet ds, List<Runnable> writes) {
		if (ds instanceof SubDataSet) {
			SubDataSet rows = (SubDataSet) ds;
			writes.add(rows::deleteAllDocuments);
			for (Element row : children(el)) {
				DataSet item = rows.createDocument();
				read(row, item, writes);
				writes.add(() -> rows.addDocument(item));
			}
			return;
		}
		for (Element c : children(el)) {
			DataSet sub = ds.ds(c.getTagName());
			DataField field = ds.de(c.getTagName());
			if (sub != null)
				read(c, sub, writes);
			else if (field != null) {
				Object v = value(c.getAttribute("type"), c.getTextContent());
				writes.add(() -> field.tryToSetContent(v));
			}
		}
	}

	private static Object value(String type, String text) {
		switch (type) {
		case "":
			return null;
		case "Date":
			return Date.from(Instant.parse(text));
		case "bytes":
			return Base64.getDecoder().decode(text);
		case "Boolean":
			return Boolean.valueOf(text);
		case "Integer":
			return Integer.valueOf(text);
		case "Long":
			return Long.valueOf(text);
		case "Double":
			return Double.valueOf(text);
		case "BigDecimal":
			return new BigDecimal(text);
		default:
			return text;
		}
	}

	private static List<Element> children(Element el) {
		List<Element> out = new ArrayList<>();
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				out.add((Element) n);
		return out;
	}
}
