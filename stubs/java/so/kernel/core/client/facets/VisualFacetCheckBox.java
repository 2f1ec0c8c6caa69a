// Stand-in for the desktop framework's check box facet: a Boolean field.
package so.kernel.core.client.facets;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

import so.kernel.core.DataField;

public class VisualFacetCheckBox extends FieldFacet {
	private final AbstractButton box;
	private final ActionListener click;

	public VisualFacetCheckBox(DataField field, AbstractButton box) {
		super(field, box);
		this.box = box;
		click = e -> edit(Boolean.valueOf(box.isSelected()));
		box.addActionListener(click);
		bind();
	}

	protected void show(Object content) {
		box.setSelected(field.getBoolean(false));
	}

	public void unbind() {
		super.unbind();
		box.removeActionListener(click);
	}
}
