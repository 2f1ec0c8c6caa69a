// Stand-in for the global configuration module (un.globalConfig.util.GlobalConfigUtilities): settings from stubs/resources/globalConfig.properties.
package un.globalConfig.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GlobalConfigUtilities {

	/** The setting's value, null when absent. */
	public static String getProperty(String name) {
		Properties p = new Properties();
		try (InputStream in = GlobalConfigUtilities.class.getResourceAsStream("/globalConfig.properties")) {
			p.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return p.getProperty(name);
	}
}
