// Stand-in for the desktop framework's end-of-operation event (so.kernel.core.events.OperationDoneEvent).
package so.kernel.core.events;

import so.kernel.core.AbstractOperation;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

public class OperationDoneEvent extends KernelEvent {
	private final AbstractOperation finalAction;
	private final KernelEvent serverEvent;

	public OperationDoneEvent(Document doc, AbstractOperation finalAction, KernelEvent serverEvent) {
		super(doc, KernelEventConstants.OPERATION_DONE);
		this.finalAction = finalAction;
		this.serverEvent = serverEvent;
	}

	public AbstractOperation getFinalAction() {
		return finalAction;
	}

	/** The server's answer; its data set holds the result. */
	public KernelEvent getServerEvent() {
		return serverEvent;
	}
}
