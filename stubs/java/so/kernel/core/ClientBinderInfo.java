// Stand-in for the desktop framework's binder registry (so.kernel.core.ClientBinderInfo): shortcuts of the workflow's classes, their find operations, the user's rights.
package so.kernel.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.server.Users;
import so.server.Workflow;

public class ClientBinderInfo {

	/** The workflow's document classes; a class's shortcut id is its position + 1. */
	private static List<String> classes() {
		List<String> out = new ArrayList<>();
		for (String[] r : Workflow.rows())
			if (!out.contains(r[1]))
				out.add(r[1]);
		return out;
	}

	private static String documentClass(int shortcutId) {
		List<String> c = classes();
		return shortcutId > 0 && shortcutId <= c.size() ? c.get(shortcutId - 1) : null;
	}

	public static Enumeration getAllShortcutIdsForClass(String docClass) {
		int i = classes().indexOf(docClass);
		return Collections.enumeration(i < 0 ? List.of() : List.of(i + 1));
	}

	public static BinderShortcut createBinderShortcut(int shortcutId, DataSet keys) {
		return new BinderShortcut(documentClass(shortcutId));
	}

	/** The class's find operations, with their operation classes; null for an unknown shortcut. */
	public static Operations getValidOperations(int shortcutId) {
		String docClass = documentClass(shortcutId);
		if (docClass == null)
			return null;
		List<Operation> ops = new ArrayList<>();
		Map<Integer, OperationClass> classes = new HashMap<>();
		for (String[] r : Workflow.rows()) {
			Operation op = Workflow.operation(r);
			if (!r[1].equals(docClass) || !op.inFind())
				continue;
			ops.add(op);
			if (!r[4].isEmpty())
				classes.put(op.getID(), (OperationClass) Workflow.startOperation(docClass, r[2]));
		}
		return new Operations(ops.toArray(new Operation[0]), classes);
	}

	/** Whether the signed-in user may do this operation. */
	public static boolean checkAccessRight(int shortcutId, int operationId) {
		return Users.mayDo(operationId);
	}
}
