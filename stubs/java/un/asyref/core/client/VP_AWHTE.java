// Stand-in for the reference module's table editor page (un.asyref.core.client.VP_AWHTE): a module-written page over the editor's "Form".
package un.asyref.core.client;

import un.adtcommons.client.visual.AWVisualTemplate;

public class VP_AWHTE extends AWVisualTemplate {
	private static final long serialVersionUID = 1L;

	/** The page is bound to the editor's document when the editor's form adds it. */
	public VP_AWHTE(int width, int height, VD_AWHTE vd) {
		super(width, height);
	}
}
