// Stand-in for the desktop framework's combo facet: the field holds the value at the chosen label's position.
package so.kernel.core.client.facets;

import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.JComboBox;

import so.kernel.core.DataField;

public class VisualFacetJComboBox extends FieldFacet {
	private final JComboBox<Object> combo;
	private final String[] values;
	private final ActionListener choose;

	/** The values are their own labels. */
	public VisualFacetJComboBox(DataField field, JComboBox<Object> combo, boolean valuesShown, String[] values) {
		this(field, combo, values, values);
	}

	/** Labels beyond the values are ignored; a null label shows as "". */
	public VisualFacetJComboBox(DataField field, JComboBox<Object> combo, String[] labels, String[] values) {
		super(field, combo);
		this.combo = combo;
		this.values = values;
		combo.removeAllItems();
		for (int i = 0; i < values.length; i++)
			combo.addItem(labels[i] == null ? "" : labels[i]);
		choose = e -> {
			int i = combo.getSelectedIndex();
			if (i >= 0)
				edit(values[i]);
		};
		combo.addActionListener(choose);
		bind();
	}

	/** Null and "" are the same choice. */
	protected void show(Object content) {
		int at = -1;
		for (int i = values.length - 1; i >= 0; i--)
			if (Objects.equals(values[i] == null ? "" : values[i], content == null ? "" : content))
				at = i;
		combo.setSelectedIndex(at);
	}

	public void unbind() {
		super.unbind();
		combo.removeActionListener(choose);
	}
}
