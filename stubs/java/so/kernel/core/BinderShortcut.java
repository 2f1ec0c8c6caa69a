// Stand-in for the desktop framework's binder shortcut (so.kernel.core.BinderShortcut): a document class's entry point.
package so.kernel.core;

public class BinderShortcut {
	private final String documentClass;

	BinderShortcut(String documentClass) {
		this.documentClass = documentClass;
	}

	/** The class operation icons are looked up against: the document's. */
	public Class getVisualBinderClass() {
		try {
			return Class.forName(documentClass);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
