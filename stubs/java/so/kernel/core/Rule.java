// Stand-in for the desktop framework's rule base (so.kernel.core.Rule): apply() and field errors.
package so.kernel.core;

public abstract class Rule implements RuleInterface {

	public void execute(KernelEvent e) {
		apply(e);
	}

	protected abstract void apply(KernelEvent e);

	public void setError(MessageDestination dest, String message) {
		dest.addError(message, getClass());
	}

	public void setError(MessageDestination dest, String message, KernelEvent e) {
		setError(dest, message);
	}

	/** One destination standing for all the given ones. */
	public MessageDestination getList(final MessageDestination[] list) {
		return new MessageDestination() {
			public void addError(String message, Class<?> owner) {
				for (MessageDestination d : list)
					d.addError(message, owner);
			}
		};
	}
}
