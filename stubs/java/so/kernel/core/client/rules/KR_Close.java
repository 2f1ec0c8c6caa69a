// Stand-in for the desktop framework's closing rule (so.kernel.core.client.rules.KR_Close): closes the window of a sent document.
package so.kernel.core.client.rules;

import so.kernel.client.KVisualDocument;
import so.kernel.client.Sender;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class KR_Close extends Rule {
	private static final KR_Close instance = new KR_Close();

	public static KR_Close sharedInstance() {
		return instance;
	}

	protected void apply(KernelEvent e) {
		KVisualDocument vd = Sender.window((Document) e.getSource());
		if (vd != null)
			vd.close();
	}
}
