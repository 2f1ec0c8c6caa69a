// Stand-in for the desktop framework's text field (so.swing.KTextField).
package so.swing;

import javax.swing.JTextField;

public class KTextField extends JTextField {
	private static final long serialVersionUID = 1L;
}
