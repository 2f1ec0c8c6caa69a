// Stand-in for the reference module's print rule (un.asyref.reports.client.rules.R_DoPrint): an HTML listing of a table editor's rows.
package un.asyref.reports.client.rules;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.table.TableModel;

import so.hte.client.VD_HTE;
import so.kernel.client.OSBrowser;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_DoPrint extends Rule {
	private final String title;
	private final int columns;
	private final VD_HTE vd;

	/** Lists the first columns of the editor's rows under the title. */
	public R_DoPrint(String title, int columns, VD_HTE vd) {
		this.title = title;
		this.columns = columns;
		this.vd = vd;
	}

	protected void apply(KernelEvent e) {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>").append(escape(title))
				.append("</title></head><body><h2>").append(escape(title)).append("</h2><table border=\"1\">");
		TableModel rows = vd.getList().getModel();
		int n = Math.min(columns, rows.getColumnCount());
		html.append("<tr>");
		for (int c = 0; c < n; c++)
			html.append("<th>").append(escape(rows.getColumnName(c))).append("</th>");
		html.append("</tr>\n");
		for (int r = 0; r < rows.getRowCount(); r++) {
			html.append("<tr>");
			for (int c = 0; c < n; c++)
				html.append("<td>").append(escape(String.valueOf(rows.getValueAt(r, c)))).append("</td>");
			html.append("</tr>\n");
		}
		try {
			File f = File.createTempFile("print", ".html");
			Files.writeString(f.toPath(), html.append("</table></body></html>"), StandardCharsets.UTF_8);
			OSBrowser.displayURL(f.toURI().toURL().toString());
		} catch (IOException ex) {
			throw new IllegalStateException("Print failed", ex);
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
