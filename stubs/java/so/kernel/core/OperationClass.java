// Stand-in for the desktop framework's operation class (so.kernel.core.OperationClass), such as OC_NEW.
package so.kernel.core;

public class OperationClass extends AbstractOperation {
	public OperationClass(String name, int id, String icon, String humanName) {
		super(name, id, icon, humanName);
	}
}
