// Stand-in for the desktop framework's signed-in user information (so.kernel.client.UserBiometricsInfo): the stamp signature.
package so.kernel.client;

import java.text.SimpleDateFormat;
import java.util.Date;

import so.server.Users;

public class UserBiometricsInfo {
	private static final UserBiometricsInfo instance = new UserBiometricsInfo();

	public static UserBiometricsInfo getUserBiometricsInfo() {
		return instance;
	}

	/** The signed-in user and the time, as text. */
	public String getSignature() {
		return Users.name() + " " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
	}
}
