// Stand-in for the desktop framework's reference-table editor window (so.hte.client.VD_HTE): one table's rows listed above an edit page bound to data set "Form".
package so.hte.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import so.kernel.client.DocumentLoader;
import so.kernel.client.KVisualDocument;
import so.kernel.client.VisualForm;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.tableseditor.client.VP_AbstractEditor;
import so.server.ReferenceTables;

public abstract class VD_HTE extends KVisualDocument {
	private static final long serialVersionUID = 1L;

	/** An edited column; labels and values are set for a choice. */
	public static class Column {
		public final String name, label, format;
		public final String[] labels, values;

		Column(String name, String label, String format, String[] labels, String[] values) {
			this.name = name;
			this.label = label;
			this.format = format;
			this.labels = labels;
			this.values = values;
		}
	}

	private final List<Column> columns = new ArrayList<>();
	private String startPattern = "dd/MM/yyyy", endPattern = "dd/MM/yyyy";
	private String table;
	private String[] selected;
	private final AbstractTableModel model = new AbstractTableModel() {
		public int getRowCount() {
			return table == null ? 0 : rows().size() - 1;
		}

		public int getColumnCount() {
			return table == null ? 0 : rows().get(0).length;
		}

		public String getColumnName(int c) {
			return getColumnLabel(rows().get(0)[c]);
		}

		public Object getValueAt(int r, int c) {
			return rows().get(r + 1)[c];
		}
	};
	private final JTable list = new JTable(model);

	/** Opens the editor of docClass (p.D_X) on the named reference table. */
	public static VD_HTE open(String docClass, String table) {
		VD_HTE vd = (VD_HTE) DocumentLoader.open(docClass, "View", null, null);
		vd.table = table;
		vd.setTitle(table);
		vd.model.fireTableStructureChanged();
		return vd;
	}

	/** Declares the columns (addColumnText, addColumnChoice) and the validity date patterns. */
	public abstract void defineClientEditor();

	protected void addColumnText(String name, String label, String format) {
		columns.add(new Column(name, label, format, null, null));
	}

	protected void addColumnChoice(String name, String label, String[] labels, String[] values) {
		columns.add(new Column(name, label, null, labels, values));
	}

	/** How the table writes VALID_FROM. */
	protected void setStartTimePattern(String pattern) {
		startPattern = pattern;
	}

	/** How the table writes VALID_TO. */
	protected void setEndTimePattern(String pattern) {
		endPattern = pattern;
	}

	public List<Column> getColumns() {
		return columns;
	}

	/** The label of a table column. */
	public String getColumnLabel(String name) {
		for (Column col : columns)
			if (col.name.equals(name))
				return col.label;
		return name.equals("VALID_FROM") ? "Valid from" : name.equals("VALID_TO") ? "Valid to" : name;
	}

	/** The list of the table's rows, as shown. */
	public JTable getList() {
		return list;
	}

	/** Called on the generated edit page before its controls are built. */
	public void setVisualPageDefault(VP_AbstractEditor vp) {
	}

	/** The edit page: by default one generated from the columns. */
	protected ElfVisualPage getVisualPage() {
		VP_AbstractEditor vp = new VP_AbstractEditor(this);
		setVisualPageDefault(vp);
		vp.initVisualControlsI18n();
		return vp;
	}

	public void initializeForms() {
		defineClientEditor();
		DataSet form = getDocument().seg("Form");
		for (Column c : columns)
			form.add(c.name);
		form.add("VALID_FROM");
		form.add("VALID_TO");
		addForm(new VisualForm("Form") {
			public void initializePages() {
				addPage(getVisualPage());
			}
		});
		list.getSelectionModel().addListSelectionListener(e -> {
			if (list.getSelectedRow() >= 0)
				fill(rows().get(list.getSelectedRow() + 1));
		});
		JPanel buttons = new JPanel();
		buttons.add(button("New", () -> fill(null)));
		buttons.add(button("Save", this::save));
		buttons.add(button("Delete", this::delete));
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(600, 150));
		JPanel north = new JPanel(new BorderLayout());
		north.add(buttons, BorderLayout.NORTH);
		north.add(scroll, BorderLayout.CENTER);
		getContentPane().add(north, BorderLayout.NORTH);
	}

	private static JButton button(String text, Runnable action) {
		JButton b = new JButton(text);
		b.addActionListener(e -> action.run());
		return b;
	}

	private List<String[]> rows() {
		return ReferenceTables.table(table);
	}

	/** Puts a row (null: an empty record) into Form; it is the one Save replaces. */
	private void fill(String[] row) {
		selected = row;
		if (row == null)
			list.clearSelection();
		DataSet form = getDocument().ds("Form");
		String[] header = rows().get(0);
		for (int i = 0; i < header.length; i++) {
			DataField f = form.de(header[i]);
			String s = row == null ? "" : row[i];
			String p = pattern(header[i]);
			if (f != null)
				f.tryToSetContent(s.isEmpty() ? null : p != null ? parse(p, s) : s);
		}
	}

	/** Writes Form as a row: replaces the selected row, or adds one. Not while a field holds an error. */
	private void save() {
		if (getDocument().getFirstError() != null)
			return;
		DataSet form = getDocument().ds("Form");
		String[] header = rows().get(0);
		String[] row = new String[header.length];
		for (int i = 0; i < header.length; i++) {
			Object v = form.de(header[i]) == null ? null : form.de(header[i]).getContent();
			row[i] = v == null ? "" : v instanceof Date ? new SimpleDateFormat(pattern(header[i])).format(v) : v.toString();
		}
		ReferenceTables.save(table, selected, row);
		model.fireTableDataChanged();
		int i = rows().indexOf(row) - 1;
		list.setRowSelectionInterval(i, i);
	}

	/** Deletes the selected row. */
	private void delete() {
		if (selected == null)
			return;
		ReferenceTables.delete(table, selected);
		model.fireTableDataChanged();
		fill(null);
	}

	/** The pattern of a validity column, null for the others. */
	private String pattern(String column) {
		return column.equals("VALID_FROM") ? startPattern : column.equals("VALID_TO") ? endPattern : null;
	}

	private static Date parse(String pattern, String s) {
		try {
			return new SimpleDateFormat(pattern).parse(s);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Bad date " + s);
		}
	}
}
