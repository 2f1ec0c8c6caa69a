// Stand-in for the desktop framework's file chooser filter (so.kernel.client.KernelFileFilter): folders and files of one extension.
package so.kernel.client;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class KernelFileFilter extends FileFilter {
	private final String extension;
	private final String description;

	public KernelFileFilter(String extension, String description) {
		this.extension = extension;
		this.description = description;
	}

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
	}

	public String getDescription() {
		return description;
	}
}
