// Stand-in for the desktop framework's background rule (so.kernel.core.AsynchronousRule).
package so.kernel.core;

public abstract class AsynchronousRule extends Rule {
	private boolean multiThread;
	private Thread running;

	public abstract void perform(KernelEvent e);

	public void supportMultiThread(boolean multiThread) {
		this.multiThread = multiThread;
	}

	protected void apply(final KernelEvent e) {
		if (!multiThread) {
			perform(e);
			return;
		}
		running = new Thread(() -> perform(e));
		running.start();
	}

	/** Makes the given event of the document wait until the running perform() has ended. */
	public void addWaitEvent(Document doc, int id) {
		doc.addRule(new RuleInterface() {
			public void execute(KernelEvent e) {
				Thread t = running;
				try {
					if (t != null)
						t.join();
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
				}
			}
		}, id);
	}
}
