// Stand-in for the desktop framework's date field (so.swing.KPopupBox): a text field typed as dd/MM/yyyy.
package so.swing;

public class KPopupBox extends KTextField {
	private static final long serialVersionUID = 1L;

	public KPopupBox() {
		setToolTipText("dd/MM/yyyy");
	}
}
