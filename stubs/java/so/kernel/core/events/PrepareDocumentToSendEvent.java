// Stand-in for the desktop framework's send event (so.kernel.core.events.PrepareDocumentToSendEvent), id 53.
package so.kernel.core.events;

import so.kernel.core.AbstractOperation;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

public class PrepareDocumentToSendEvent extends KernelEvent {
	private final AbstractOperation operation;
	private final DataSet result;

	public PrepareDocumentToSendEvent(Document doc, AbstractOperation operation, DataSet result) {
		super(doc, KernelEventConstants.FINAL_ACTION_REQUESTED);
		this.operation = operation;
		this.result = result;
	}

	public AbstractOperation getOperation() {
		return operation;
	}

	public Document getDocument() {
		return (Document) getSource();
	}

	/** The set sent to the server; "normal" is the copy of the document. */
	public DataSet getResult() {
		return result;
	}
}
