// Stand-in for the desktop framework's lookup facet: a value of a reference table column, picked from the rows valid today.
package so.kernel.core.client.facets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import so.kernel.core.DataField;
import so.kernel.core.HTModel;
import so.kernel.core.VisualFacet;
import so.server.ReferenceTables;

public class VisualFacetHistorize extends VisualFacetText {
	private final HTModel model;
	private final DataField restriction;
	/** The page's facets: the other lookups on the same table and data set are filled from the found row. */
	private final List<VisualFacet> pageFacets;

	public VisualFacetHistorize(DataField field, JTextField text, JButton pick, HTModel model, DataField restriction,
			List<VisualFacet> pageFacets) {
		super(field, text, null, pick);
		this.model = model;
		this.restriction = restriction;
		this.pageFacets = pageFacets;
		pick.addActionListener(e -> showRows(pick));
	}

	/** The rows valid today; restricted: those whose first column holds the restricting field's content. */
	public List<String[]> rows() {
		List<String[]> out = new ArrayList<>();
		for (String[] r : ReferenceTables.validRows(model.getTable(), new Date()))
			if (restriction == null || r[0].equals(restriction.getContentString()))
				out.add(r);
		return out;
	}

	private String[] find(Object value) {
		for (String[] r : rows())
			if (r[model.getColumn()].equalsIgnoreCase(String.valueOf(value)))
				return r;
		return null;
	}

	/** The table's spelling of a known value; one the table lacks is refused. */
	protected Object parse(String s) {
		String[] r = find(s);
		if (r == null)
			throw new IllegalArgumentException("Unknown value: " + s);
		return r[model.getColumn()];
	}

	/** Sets the picked row's value as a user edit. */
	public void pick(String[] row) {
		text.setText(row[model.getColumn()]);
		commit();
	}

	/** A known value fills the other lookups of its table and data set. */
	protected void verify() {
		if (field.getContent() == null)
			return;
		String[] r = find(field.getContent());
		if (r == null)
			return;
		for (VisualFacet f : pageFacets) {
			if (f instanceof VisualFacetHistorize && f != this) {
				VisualFacetHistorize o = (VisualFacetHistorize) f;
				if (o.model.getTable().equals(model.getTable()) && o.field.getParent() == field.getParent()) {
					o.field.clearMessages(VisualFacetHistorize.class);
					o.field.tryToSetContent(r[o.model.getColumn()]);
				}
			}
		}
	}

	private void showRows(JButton pick) {
		List<String[]> rows = rows();
		String[] shown = new String[rows.size()];
		for (int i = 0; i < shown.length; i++)
			shown[i] = String.join("  ", rows.get(i));
		JList<String> list = new JList<>(shown);
		JPopupMenu popup = new JPopupMenu();
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int i = list.getSelectedIndex();
				popup.setVisible(false);
				if (i >= 0)
					pick(rows.get(i));
			}
		});
		JScrollPane sp = new JScrollPane(list);
		sp.setPreferredSize(new java.awt.Dimension(420, Math.min(200, 20 + 18 * shown.length)));
		popup.add(sp);
		popup.show(pick, 0, pick.getHeight());
	}
}
