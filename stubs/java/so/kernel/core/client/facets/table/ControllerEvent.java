// Stand-in for the desktop framework's table controller event (so.kernel.core.client.facets.table.ControllerEvent).
package so.kernel.core.client.facets.table;

import java.util.EventObject;

public class ControllerEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ControllerEvent(Object source) {
		super(source);
	}
}
