package un.lpco.client.swing;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Using this interface allows to modify the defaultrenderer before rendering.
 * 
 * This is normally used to modify existing renderer. For example for a specific
 * row a foreground is required. To avoid subclassing (and avoiding subtness
 * with conditional code) object wishing to alter the rendering must implement
 * this interface.
 * 
 */

public interface RendererModifier {
	/**
	 * Modify the renderer before being returned by
	 * DefaultTableCellRenderer.getTableCellRendererComponent()
	 */
	void modify(
		Component renderer,
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column);
}
