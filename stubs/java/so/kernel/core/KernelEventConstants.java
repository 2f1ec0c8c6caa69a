// Stand-in for the desktop framework's event ids (so.kernel.core.KernelEventConstants).
package so.kernel.core;

public interface KernelEventConstants {
	int DATA_VERIFY = 18;
	int GUI_DOCUMENT_INIT = 40;
	int DOCUMENT_VERIFY = 49;
	int FINAL_ACTION_REQUESTED = 53;
	int OPERATION_DONE = 57;
	int DO_CLOSE_DOCUMENT = 60;
}
