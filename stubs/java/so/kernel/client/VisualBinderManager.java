// Stand-in for the desktop framework's binder manager (so.kernel.client.VisualBinderManager): opens stored documents with an operation and keeps the running binders.
package so.kernel.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import so.kernel.core.AbstractOperation;
import so.kernel.core.BinderShortcut;
import so.kernel.core.search.ResultItem;
import so.server.Documents;

public class VisualBinderManager {
	private static final List<VisualBinder> binders = new CopyOnWriteArrayList<>();

	/** Opens the item's stored document with the operation, on the desktop when there is one. */
	public static VisualBinder startUserTransactionVisualBinder(BinderShortcut shortcut, AbstractOperation op,
			ResultItem item) {
		KVisualDocument vd = Documents.open(item.getId(), op.getHumanName());
		VisualBinder vb = new VisualBinder(vd);
		binders.add(vb);
		DesktopMain desktop = DesktopMain.sharedInstance();
		if (desktop != null)
			SwingUtilities.invokeLater(() -> desktop.show(vd));
		return vb;
	}

	/** The binders whose windows are open. */
	public static List<VisualBinder> getVisualBinders() {
		return List.copyOf(binders);
	}

	static void ended(VisualBinder vb) {
		binders.remove(vb);
	}
}
