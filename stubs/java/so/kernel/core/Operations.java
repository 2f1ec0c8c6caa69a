// Stand-in for the desktop framework's operation list (so.kernel.core.Operations).
package so.kernel.core;

import java.util.Map;

public class Operations {
	private final Operation[] operations;
	private final Map<Integer, OperationClass> classes;

	public Operations(Operation[] operations, Map<Integer, OperationClass> classes) {
		this.operations = operations;
		this.classes = classes;
	}

	public Operation[] getOperations() {
		return operations;
	}

	/** The operation class of the operation with this id, or null. */
	public OperationClass findOperation(int id) {
		return classes.get(id);
	}
}
