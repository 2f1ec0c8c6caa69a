// Stand-in for the desktop framework's rule contract (so.kernel.core.RuleInterface).
package so.kernel.core;

public interface RuleInterface {
	void execute(KernelEvent e);
}
