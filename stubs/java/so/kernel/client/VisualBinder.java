// Stand-in for the desktop framework's visual binder (so.kernel.client.VisualBinder): one opened document's transaction; event 82 on its binder when its window closes.
package so.kernel.client;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;

public class VisualBinder {
	private final Document binder = new Document();
	private final KVisualDocument visualDocument;

	VisualBinder(KVisualDocument vd) {
		visualDocument = vd;
		vd.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosed(InternalFrameEvent e) {
				vd.removeInternalFrameListener(this);
				VisualBinderManager.ended(VisualBinder.this);
				binder.fire(new KernelEvent(binder, 82));
			}
		});
	}

	/** Where rules on the transaction's events (82: ended) are added. */
	public Document getBinder() {
		return binder;
	}

	public KVisualDocument getVisualDocument() {
		return visualDocument;
	}
}
