package un.lpco.client.swing;

import java.util.Date;

import javax.swing.table.TableCellRenderer;

/**
 * The most upper <code>JTable</code> with LPCO renderer.
 * 
 * Operation can be customized by providing a RendererModifier instance.
 * 
 */

public class KTable extends so.swing.KTable {
	public KTable() {
		this(null);
	}

	/**
	 * Only String, Double, Float, Integer and Date get these renderers. Other classes keep the
	 * inherited defaults.
	 */
	public KTable(RendererModifier rendererModifier) {
		// one renderer shared by all numeric types
		TableCellRenderer number = new NumberTableCellRenderer(rendererModifier,"@#, ###..##");

		setDefaultRenderer(String.class, new DefaultTableCellRenderer(rendererModifier));
		setDefaultRenderer(Double.class, number);
		setDefaultRenderer(Float.class, number);
		setDefaultRenderer(Integer.class, number);

		setDefaultRenderer(Date.class, new DateTableCellRenderer(rendererModifier,"Date"));
	}
}
