// Stand-in for the desktop framework's document loader: the one entry point that opens a module's document.
package so.kernel.client;

import java.lang.reflect.Method;

import so.kernel.core.AbstractOperation;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.server.Workflow;

public class DocumentLoader {

	/**
	 * Opens p.D_X with the named operation: the document (its content and status copied from the
	 * given ones when not null), p.client.DC_X's initRules, p.client.VD_X with its forms, then
	 * GUI_DOCUMENT_INIT.
	 */
	public static KVisualDocument open(String docClass, String operation, DataSet content, String status) {
		try {
			KDocument doc = (KDocument) Class.forName(docClass).getDeclaredConstructor().newInstance();
			AbstractOperation op = Workflow.startOperation(docClass, operation);
			doc.setStartedOperation(op);
			doc.setDocumentStatus(status == null ? "" : status);
			if (content != null)
				doc.copyFrom(content);
			int dot = docClass.lastIndexOf('.');
			String pkg = docClass.substring(0, dot) + ".client.";
			String name = docClass.substring(dot + 3);
			Object dc = newInstance(pkg + "DC_" + name);
			Class<?> vdClass = Class.forName(pkg + "VD_" + name);
			initRules(dc, new Object[] { doc });
			KVisualDocument vd = (KVisualDocument) vdClass.getDeclaredConstructor().newInstance();
			vd.setDocument(doc);
			vd.initializeForms();
			initRules(dc, new Object[] { doc, vd });
			doc.fire(new KernelEvent(doc, KernelEventConstants.GUI_DOCUMENT_INIT));
			return vd;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot open " + docClass, e);
		}
	}

	private static Object newInstance(String className) throws ReflectiveOperationException {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** Calls the DC's initRules taking these arguments, when it declares one. */
	private static void initRules(Object dc, Object[] args) throws ReflectiveOperationException {
		if (dc == null)
			return;
		for (Method m : dc.getClass().getDeclaredMethods()) {
			if (m.getName().equals("initRules") && m.getParameterCount() == args.length
					&& m.getParameterTypes()[0].isInstance(args[0])
					&& (args.length == 1 || m.getParameterTypes()[1].isInstance(args[1]))) {
				m.setAccessible(true);
				m.invoke(dc, args);
			}
		}
	}
}
