// Stand-in for the desktop framework's debug log (so.util.DebugOutput): prints to standard error.
package so.util;

public class DebugOutput {
	public static void error(String message) {
		System.err.println("ERROR: " + message);
	}
}
