// Stand-in for the desktop framework's error target (so.kernel.core.MessageDestination).
package so.kernel.core;

public interface MessageDestination {
	void addError(String message, Class<?> owner);
}
