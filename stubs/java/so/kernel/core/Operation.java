// Stand-in for the desktop framework's operation of a workflow (so.kernel.core.Operation).
package so.kernel.core;

public class Operation extends AbstractOperation {
	private final boolean inFind;
	private final int eventsNumber;

	public Operation(String name, int id, String icon, String humanName, boolean inFind, int eventsNumber) {
		super(name, id, icon, humanName);
		this.inFind = inFind;
		this.eventsNumber = eventsNumber;
	}

	public boolean inFind() {
		return inFind;
	}

	public int eventsNumber() {
		return eventsNumber;
	}
}
