// Stand-in for the desktop framework's operation (so.kernel.core.AbstractOperation).
package so.kernel.core;

public abstract class AbstractOperation {
	private final String name;
	private final int id;
	private final String icon;
	private final String humanName;

	protected AbstractOperation(String name, int id, String icon, String humanName) {
		this.name = name;
		this.id = id;
		this.icon = icon;
		this.humanName = humanName;
	}

	public String getName() {
		return name;
	}

	public int getID() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	public String getHumanName() {
		return humanName;
	}

	public String toString() {
		return humanName;
	}

	/** Equal to an operation of the same name, or to that name as a String. */
	public boolean equals(Object o) {
		if (o instanceof String)
			return name.equals(o);
		return o instanceof AbstractOperation && name.equals(((AbstractOperation) o).name);
	}

	public int hashCode() {
		return name.hashCode();
	}
}
