// Stand-in for the desktop framework's field binding base: field state to components, user edits to the field and its rules.
package so.kernel.core.client.facets;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import so.kernel.client.KVisualDocument;
import so.kernel.core.DataField;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.VisualFacet;

public abstract class FieldFacet implements VisualFacet, PropertyChangeListener {
	protected final DataField field;
	/** The components enabled with the field; the first one shows the field's errors. */
	private final JComponent[] components;
	private Border border;
	private String tooltip;
	/** True while the field's content is being shown, so the component's own events are no edits. */
	protected boolean showing;

	protected FieldFacet(DataField field, JComponent... components) {
		this.field = field;
		this.components = components;
	}

	/** Shows the field's state and starts listening; subclass constructors end with it. */
	protected void bind() {
		border = components[0].getBorder();
		tooltip = components[0].getToolTipText();
		field.addPropertyChangeListener(this);
		propertyChange(new PropertyChangeEvent(field, "Content", null, field.getContent()));
		propertyChange(new PropertyChangeEvent(field, "Enabled", null, field.isEnabled()));
		propertyChange(new PropertyChangeEvent(field, "Messages", null, field.getMessages()));
	}

	public void propertyChange(PropertyChangeEvent e) {
		if ("Content".equals(e.getPropertyName())) {
			field.clearMessages(getClass()); // a new content drops this facet's error on the old text
			showing = true;
			try {
				show(field.getContent());
			} finally {
				showing = false;
			}
		} else if ("Enabled".equals(e.getPropertyName())) {
			for (JComponent c : components)
				c.setEnabled(field.isEnabled());
		} else if ("Messages".equals(e.getPropertyName())) {
			List<String> m = field.getMessages();
			components[0].setBorder(m.isEmpty() ? border : BorderFactory.createLineBorder(Color.RED, 2));
			components[0].setToolTipText(m.isEmpty() ? tooltip : String.join("; ", m));
			KVisualDocument vd = (KVisualDocument) SwingUtilities.getAncestorOfClass(KVisualDocument.class, components[0]);
			if (vd != null)
				vd.showFirstError();
		}
	}

	/** Shows the field's content in the component. */
	protected abstract void show(Object content);

	/** A user edit: drops the field's errors, sets the content, fires 17 then DATA_VERIFY on the field, then verify(). */
	protected void edit(Object value) {
		if (showing)
			return;
		field.clearMessages(getClass());
		if (Objects.equals(value, field.getContent()))
			return;
		field.clearMessages((KernelEvent) null);
		field.tryToSetContent(value);
		Document doc = field.getDocument();
		if (doc != null) {
			doc.fire(new KernelEvent(field, 17));
			doc.fire(new KernelEvent(field, KernelEventConstants.DATA_VERIFY));
		}
		verify();
	}

	/** Checks the field's content after an edit and its rules. */
	protected void verify() {
	}

	/** An error of this facet on the field (a value it cannot take). */
	protected void error(String message) {
		field.clearMessages(getClass());
		field.addError(message, getClass());
	}

	public void unbind() {
		field.removePropertyChangeListener(this);
	}
}
