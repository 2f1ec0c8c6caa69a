// Stand-in for the desktop framework's radio group facet: the field holds the chosen button's text.
package so.kernel.core.client.facets;

import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import so.kernel.core.DataField;

public class VisualFacetButtonGroup extends FieldFacet {
	private final ButtonGroup group;
	private final List<AbstractButton> buttons;
	private final ActionListener click = e -> edit(((AbstractButton) e.getSource()).getText());

	public VisualFacetButtonGroup(DataField field, ButtonGroup group) {
		super(field, Collections.list(group.getElements()).toArray(new JComponent[0]));
		this.group = group;
		buttons = Collections.list(group.getElements());
		for (AbstractButton b : buttons)
			b.addActionListener(click);
		bind();
	}

	protected void show(Object content) {
		group.clearSelection();
		for (AbstractButton b : buttons)
			if (b.getText().equals(content))
				b.setSelected(true);
	}

	public void unbind() {
		super.unbind();
		for (AbstractButton b : buttons)
			b.removeActionListener(click);
	}
}
