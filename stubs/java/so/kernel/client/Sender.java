// Stand-in for the desktop framework's send flow (so.kernel.client.Sender): a document window's final actions.
package so.kernel.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import so.kernel.core.AbstractOperation;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.server.Documents;
import so.server.Workflow;
import so.swing.KOptionPane;

public class Sender {
	/** The windows of the documents whose OPERATION_DONE is running (KR_Close closes them). */
	private static final Map<Document, KVisualDocument> windows = new HashMap<>();

	public static synchronized KVisualDocument window(Document doc) {
		return windows.get(doc);
	}

	/** Fills the window's Operations menu, each time it opens, with the final actions valid now. */
	public static void install(final KVisualDocument vd) {
		final JMenu menu = vd.getOperationsMenu();
		menu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				menu.removeAll();
				for (final AbstractOperation op : Workflow.finalActions(vd.getDocument())) {
					JMenuItem item = new JMenuItem(op.toString());
					item.addActionListener(a -> send(vd, op));
					menu.add(item);
				}
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Sends the document with a final action: verify (49), prepare (53) on a copy, the server
	 * performs it, then OPERATION_DONE. Returns whether it was performed.
	 */
	public static boolean send(KVisualDocument vd, AbstractOperation finalAction) {
		Document doc = vd.getDocument();
		KernelEvent verify = new KernelEvent(doc, KernelEventConstants.DOCUMENT_VERIFY);
		doc.fire(verify);
		if (verify.isConsumed())
			return false;
		if (doc.getFirstError() != null) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), doc.getFirstError());
			return false;
		}
		DataSet result = new DataSet();
		DataSet normal = new DataSet("normal", result);
		normal.copyFrom(doc);
		result.addElement(normal);
		PrepareDocumentToSendEvent prepare = new PrepareDocumentToSendEvent(doc, finalAction, result);
		Map<DataField, Object> before = new HashMap<>();
		for (DataField f : doc.fields())
			before.put(f, f.getContent());
		doc.fire(prepare);
		if (prepare.isConsumed()) { // a stopped send takes back what its rules set, such as a stamp
			before.forEach((f, v) -> {
				if (!Objects.equals(f.getContent(), v))
					f.tryToSetContent(v);
			});
			return false;
		}
		KernelEvent server = new KernelEvent(result, finalAction.getID());
		server.setDataSet(Documents.perform(doc, finalAction, result));
		synchronized (Sender.class) {
			windows.put(doc, vd);
		}
		try {
			doc.fire(new OperationDoneEvent(doc, finalAction, server));
		} finally {
			synchronized (Sender.class) {
				windows.remove(doc);
			}
		}
		return true;
	}
}
