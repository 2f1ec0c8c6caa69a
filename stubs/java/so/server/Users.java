// Stand-in for the framework server's user registry: users, their declarant codes and rights, from stubs/resources/users.txt.
package so.server;

import java.util.Arrays;
import java.util.List;

public class Users {
	/** The users file's rows, read once. */
	private static final List<String[]> USERS = ReferenceTables.dataRows("users.txt");

	/** The signed-in user's row (name, declarant codes, operation ids): setting kernel.user, else the first user. */
	public static String[] current() {
		String name = System.getProperty("kernel.user");
		for (String[] r : USERS)
			if (name == null || r[0].equals(name))
				return r;
		throw new IllegalStateException("Unknown user " + name);
	}

	public static String name() {
		return current()[0];
	}

	/** The declarant codes the user may use. */
	public static List<String> codes() {
		return list(current()[1]);
	}

	/** Whether the user may run that operation id. */
	public static boolean mayDo(int operationId) {
		return list(current()[2]).contains(String.valueOf(operationId));
	}

	private static List<String> list(String s) {
		return s.isBlank() ? List.of() : Arrays.asList(s.split(","));
	}
}
