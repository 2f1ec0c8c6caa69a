package un.lpco.client.swing;

import java.awt.Component;

import javax.swing.JTable;

/**
 * The table renderer of the LPCO tables: Swing's default renderer, handed to the
 * RendererModifier (when there is one) before it is returned.
 * 
 */

public class DefaultTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	private RendererModifier rendererModifier;

	public DefaultTableCellRenderer(RendererModifier rendererModifier) {
		this.rendererModifier = rendererModifier;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Component renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (rendererModifier != null) {
			rendererModifier.modify(renderer, table, value, isSelected, hasFocus, row, column);
		}
		return renderer;
	}
}
