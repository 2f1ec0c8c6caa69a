// Stand-in for the desktop framework's page field (so.kernel.client.elf.ElfField): a holder whose editor the facet chooses.
package so.kernel.client.elf;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ElfField extends JPanel {
	private static final long serialVersionUID = 1L;
	private String caption;
	private JComponent editor;

	public ElfField() {
		super(new BorderLayout());
		setOpaque(false);
	}

	/** The text given when the field was placed: the caption of a check box. */
	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public JComponent getEditor() {
		return editor;
	}

	/** Puts the editor in the holder; it takes the holder's tooltip and enabled state. */
	public void setEditor(JComponent editor) {
		removeAll();
		this.editor = editor;
		editor.setToolTipText(getToolTipText());
		enable(editor, isEnabled());
		add(editor);
		revalidate();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (editor != null)
			enable(editor, enabled);
	}

	private static void enable(Component c, boolean enabled) {
		c.setEnabled(enabled);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				enable(child, enabled);
	}
}
