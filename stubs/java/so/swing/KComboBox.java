// Stand-in for the desktop framework's combo box (so.swing.KComboBox).
package so.swing;

import javax.swing.JComboBox;

public class KComboBox extends JComboBox<Object> {
	private static final long serialVersionUID = 1L;
}
