// Stand-in for the desktop framework's table (so.swing.KTable).
package so.swing;

import javax.swing.JTable;

public class KTable extends JTable {
	private static final long serialVersionUID = 1L;
}
