// Stand-in for the framework server's workflow: the operations of each document class, from stubs/resources/workflow.txt.
package so.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import so.kernel.core.AbstractOperation;
import so.kernel.core.Document;
import so.kernel.core.Operation;
import so.kernel.core.OperationClass;

public class Workflow {

	/** The workflow's rows, read once. */
	private static final List<String[]> ROWS = ReferenceTables.dataRows("workflow.txt");

	public static List<String[]> rows() {
		return ROWS;
	}

	/**
	 * The operation a document is started with: its operation class when it has one, else the
	 * plain operation (also for a class with no workflow).
	 */
	public static AbstractOperation startOperation(String docClass, String name) {
		for (String[] r : rows())
			if (r[0].equals("open") && r[1].equals(docClass) && r[2].equals(name))
				return r[4].isEmpty() ? operation(r) : new OperationClass(r[4], Integer.parseInt(r[3]), null, r[2]);
		return new Operation(name, 0, null, name, false, 0);
	}

	/** The operation of a workflow row. */
	public static Operation operation(String[] r) {
		return new Operation(r[2], Integer.parseInt(r[3]), null, r[2], r[0].equals("open") && !r[5].isEmpty(), 1);
	}

	/**
	 * The final actions valid now: of the document's operation class, from its status (an empty
	 * FROM allows any) and allowed to the signed-in user.
	 */
	public static List<Operation> finalActions(Document doc) {
		List<Operation> out = new ArrayList<>();
		for (String[] r : rows())
			if (r[0].equals("final") && r[1].equals(doc.getClass().getName())
					&& Arrays.asList(r[4].split("\\|")).contains(doc.getOperationClassName())
					&& (r[5].isEmpty() || Arrays.asList(r[5].split("\\|")).contains(doc.getDocumentStatus()))
					&& Users.mayDo(Integer.parseInt(r[3])))
				out.add(operation(r));
		return out;
	}

	/** The status a final action leads to. */
	public static String toStatus(String docClass, int id) {
		for (String[] r : rows())
			if (r[0].equals("final") && r[1].equals(docClass) && Integer.parseInt(r[3]) == id)
				return r[6];
		throw new IllegalArgumentException("No final action " + id + " for " + docClass);
	}
}
