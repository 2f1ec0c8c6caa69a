// Stand-in for the desktop framework's icon button (so.swing.KButton): its own actionPerformed runs on click.
package so.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class KButton extends JButton implements ActionListener {
	private static final long serialVersionUID = 1L;

	/** An icon button (img/NAME.gif) with a tooltip, sized for the null layouts of pages. */
	public KButton(String iconName, String tooltip) {
		super(IconResourcer.getIcon("img/" + iconName + ".gif"));
		setToolTipText(tooltip);
		setSize(32, 26);
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
	}
}
