/*
 * Fills a table popup with the operations that can run on the clicked row's document. addMenuItem
 * selects the row, gets the keys and document class from the DocumentHelper, picks a shortcut id
 * that has at least one valid operation, and adds one OperationAction per operation. Choosing an
 * item starts the operation on a new thread. The helper's refresh runs when the started binder
 * raises event 82, or at once when no binder is returned.
 */
package un.lpco.client.swing;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import so.kernel.client.VisualBinder;
import so.kernel.client.VisualBinderManager;
import so.kernel.core.AbstractOperation;
import so.kernel.core.BinderShortcut;
import so.kernel.core.ClientBinderInfo;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.OperationClass;
import so.kernel.core.Operations;
import so.kernel.core.RuleInterface;
import so.kernel.core.search.ResultItem;
import so.swing.IconResourcer;

/**
 * 
 * A popup menu populated with valid operations on the document selected in the
 * table according to the parameters passed.
 *  
 */

public class OperationPopupMenu extends AbstractPopupMenu {
	// Action that performs an operation on the selected document
	private class OperationAction extends AbstractAction {
		private transient AbstractOperation operation = null;
		private transient BinderShortcut bs;
		private transient ResultItem item;

		public void actionPerformed(ActionEvent e) {
			performOperation(operation, bs, item);
		}

		protected OperationAction(
			AbstractOperation operation,
			BinderShortcut bs,
			ResultItem item) {
			// The label is the operation's toString, and the icon is looked up from the
			// operation's icon name and the shortcut's visual binder class, so neither operation
			// nor bs may be null.
			super(
				operation.toString(),
				IconResourcer.getIcon(operation.getIcon(), bs.getVisualBinderClass()));
			this.operation = operation;
			this.bs = bs;
			this.item = item;
		}
	}

	private DocumentHelper documentHelper;

	public OperationPopupMenu(DocumentHelper helper) {
		documentHelper = helper;
	}

	protected void addMenuItem(MouseEvent event, JPopupMenu popupMenu) {
		// The event source is expected to be the JTable itself; a negative row means the click
		// fell below the last row.
		int row = ((JTable) event.getSource()).rowAtPoint(event.getPoint());
		// Below the last row there is no row to act on.
		if (row < 0)
			return;

		((JTable) event.getSource()).setRowSelectionInterval(row, row);
		// Null keys mean the row has no document, and then no operation items are added.
		DataSet keys = documentHelper.getKeys(row);
		String docClass = documentHelper.getDocumentClass(row);
		if (keys != null) {
			//Get the shortcut id
			int id = 0;
			// The first shortcut id with a non-empty set of valid operations is chosen. If none
			// qualifies, id keeps the last id tried, or 0 when the class has no shortcuts. The
			// recomputed set below is then empty and the popup gets no items.
			Enumeration enume =
				ClientBinderInfo.getAllShortcutIdsForClass(docClass);
			while (enume.hasMoreElements()) {
				id = ((Integer) enume.nextElement()).intValue();
				if (!getValidOperations(documentHelper, id, row).isEmpty())
					break;
			}

			//Build binder
			BinderShortcut shortcut =
				ClientBinderInfo.createBinderShortcut(id, keys);
			//Build menus items.
			Iterator i = getValidOperations(documentHelper, id, row).iterator();
			while (i.hasNext()) {
				AbstractOperation op = (AbstractOperation) i.next();
				popupMenu.add(
					new JMenuItem(
						new OperationAction(op, shortcut, documentHelper.getResultItem(row))));
			}
		}
	}

	/**
	 * Keeps operations that pass four checks: row access through the helper, inFind, at least one
	 * event, and the shortcut's access right. The OperationClass found by id replaces the bare
	 * operation when one exists. The LinkedHashSet keeps the original order and drops duplicates.
	 * Null Operations gives an empty set.
	 */
	private static Collection getValidOperations(
		DocumentHelper helper,
		int shortcutid,
		int row) {
		Operations ops = ClientBinderInfo.getValidOperations(shortcutid);
		Collection out = new LinkedHashSet();

		if (ops != null) {
			Operation[] operations = ops.getOperations();

			for (int i = 0; i < operations.length; i++) {
				Operation op = operations[i];

				if (helper.hasAccess(row, op)
					&& op.inFind()
					&& op.eventsNumber() > 0
					&& ClientBinderInfo.checkAccessRight(shortcutid, op.getID())) {
					OperationClass oc = ops.findOperation(op.getID());

					if (oc != null) {
						out.add(oc);
					} else {
						out.add(op);
					}
				}
			}
		}
		return out;
	}

	private void performOperation(
	    final AbstractOperation op,
		final BinderShortcut shortcut,
		final ResultItem item) {
		Runnable r = new Runnable() {
			public void run() {
			    VisualBinder vb = VisualBinderManager.startUserTransactionVisualBinder(shortcut,op, item);				
				if (vb != null) {
					// refresh the document once the binder raises event 82
					vb.getBinder().addRule(new RuleInterface() {
						public void execute(KernelEvent kernelevent) {
							documentHelper.refresh();
						}
					}, 82);
				} else {
					documentHelper.refresh();
				}
			}
		};
		// The binder starts on a new thread rather than the one handling the menu click; the
		// refresh in the else branch also runs on that new thread.
		new Thread(r).start();
	}
}
