// Stand-in for the desktop framework's generated table editor page (so.kernel.tableseditor.client.VP_AbstractEditor): one row per column of a VD_HTE.
package so.kernel.tableseditor.client;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import so.hte.client.VD_HTE;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.DataSet;
import so.kernel.core.client.facets.VisualFacetJComboBox;
import so.swing.KComboBox;
import so.swing.KPopupBox;
import so.swing.KTextField;

public class VP_AbstractEditor extends ElfVisualPage {
	private static final long serialVersionUID = 1L;
	private final transient VD_HTE vd;
	private final List<JComponent> fields = new ArrayList<>();
	private int rowMargin = 5;
	private int rowHeight = 20;

	public VP_AbstractEditor(VD_HTE vd) {
		this.vd = vd;
	}

	public void setRowMargin(int margin) {
		rowMargin = margin;
	}

	public void setRowHeight(int height) {
		rowHeight = height;
	}

	/** A label and a field per column, then the validity dates. */
	public void initVisualControls() {
		fields.clear();
		int y = rowMargin;
		for (VD_HTE.Column c : vd.getColumns()) {
			add(10, y, 120, rowHeight, c.label);
			fields.add((JComponent) add(140, y, 400, rowHeight, c.values == null ? new KTextField() : new KComboBox(), c.label));
			y += rowHeight + rowMargin;
		}
		for (String name : new String[] { "VALID_FROM", "VALID_TO" }) {
			String label = vd.getColumnLabel(name);
			add(10, y, 120, rowHeight, label);
			fields.add((JComponent) add(140, y, 100, rowHeight, new KPopupBox(), label));
			y += rowHeight + rowMargin;
		}
		setPreferredSize(new Dimension(560, y));
	}

	public void initFacets() {
		DataSet form = getDocument().ds("Form");
		List<VD_HTE.Column> columns = vd.getColumns();
		for (int i = 0; i < columns.size(); i++) {
			VD_HTE.Column c = columns.get(i);
			if (c.values == null)
				addFacetText(fields.get(i), form.de(c.name), c.format);
			else
				addVisualFacet(new VisualFacetJComboBox(form.de(c.name), (KComboBox) fields.get(i), c.labels, c.values));
		}
		addFacetDate(fields.get(columns.size()), form.de("VALID_FROM"), "Date");
		addFacetDate(fields.get(columns.size() + 1), form.de("VALID_TO"), "Date");
	}
}
