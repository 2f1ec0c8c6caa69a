// Stand-in for the desktop framework's form focus event (so.kernel.core.events.client.GUIFormGainFocusEvent).
package so.kernel.core.events.client;

import so.kernel.client.VisualForm;
import so.kernel.core.KernelEvent;

public class GUIFormGainFocusEvent extends KernelEvent {
	private final VisualForm form;

	public GUIFormGainFocusEvent(Object source, int id, VisualForm form) {
		super(source, id);
		this.form = form;
	}

	public VisualForm getForm() {
		return form;
	}
}
