// Stand-in for the reference module's table editor window (un.asyref.core.client.VD_AWHTE): a VD_HTE whose edit page the module writes.
package un.asyref.core.client;

import so.hte.client.VD_HTE;

public abstract class VD_AWHTE extends VD_HTE {
	private static final long serialVersionUID = 1L;

	@Override
	protected abstract VP_AWHTE getVisualPage();
}
