// Stand-in for the desktop framework's icon loader (so.swing.IconResourcer): class path images, blank when missing.
package so.swing;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconResourcer {

	public static Icon getIcon(String name) {
		return getIcon(name, IconResourcer.class);
	}

	/** The image next to the class, else at the class path root, else a blank 16x16 icon. */
	public static Icon getIcon(String name, Class<?> c) {
		URL url = name == null ? null : c.getResource(name);
		if (url == null && name != null)
			url = IconResourcer.class.getResource("/" + name);
		return url != null ? new ImageIcon(url) : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}
}
