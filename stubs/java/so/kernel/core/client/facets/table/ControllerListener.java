// Stand-in for the desktop framework's table controller listener (so.kernel.core.client.facets.table.ControllerListener).
package so.kernel.core.client.facets.table;

import java.util.EventListener;

public interface ControllerListener extends EventListener {
	void updateModel(ControllerEvent e);
}
