// Stand-in for the sibling module's page template (un.adtcommons.client.visual.AWVisualTemplate): the pages' size and look.
package un.adtcommons.client.visual;

import java.awt.Color;

import javax.swing.JLabel;

import so.kernel.client.elf.ElfVisualPage;
import so.swing.IconResourcer;

public class AWVisualTemplate extends ElfVisualPage {
	private static final long serialVersionUID = 1L;

	public AWVisualTemplate(int width, int height) {
		super(width, height);
		setBackgroundFilter(new Color(232, 238, 248), false);
	}

	public AWVisualTemplate(String name, int width, int height) {
		this(width, height);
		setName(name);
	}

	/** A title stripe with the flag icon. */
	public JLabel addTitleStripeAndFlag(int x, int y, int w, int h, String text) {
		JLabel l = addTitleStripe(x, y, w, h, text);
		l.setIcon(IconResourcer.getIcon("img/Flag.gif"));
		return l;
	}
}
