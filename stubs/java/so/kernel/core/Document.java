// Stand-in for the desktop framework's document (so.kernel.core.Document): rules, dispatch, operation, status.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

public class Document extends DataSet {
	private static class Registration {
		final DataField field;
		final RuleInterface rule;
		final int id;

		Registration(DataField field, RuleInterface rule, int id) {
			this.field = field;
			this.rule = rule;
			this.id = id;
		}
	}

	private final List<Registration> rules = new ArrayList<>();
	private AbstractOperation startedOperation;
	private String documentStatus = "";

	public void addRule(RuleInterface rule, int id) {
		rules.add(new Registration(null, rule, id));
	}

	public void addRule(RuleInterface rule, KernelEvent e) {
		addRule(rule, e.getID());
	}

	public void addRules(RuleInterface rule, int[] ids) {
		for (int id : ids)
			addRule(rule, id);
	}

	/** True when a document rule is registered for this event id. */
	public boolean hasRules(int id) {
		for (Registration r : rules)
			if (r.field == null && r.id == id)
				return true;
		return false;
	}

	void addFieldRule(DataField field, RuleInterface rule, int id) {
		rules.add(new Registration(field, rule, id));
	}

	/**
	 * A field event runs that field's rules; a document event runs the document's rules, then the
	 * field rules registered for its id. Stops once the event is consumed.
	 */
	public void fire(KernelEvent e) {
		if (e.getDataSet() == null)
			e.setDataSet(this);
		Object source = e.getSource();
		List<Registration> all = new ArrayList<>(rules);
		if (source instanceof DataField) {
			for (Registration r : all)
				if (r.field == source && r.id == e.getID() && !run(r, e))
					return;
			return;
		}
		for (Registration r : all)
			if (r.field == null && r.id == e.getID() && !run(r, e))
				return;
		for (Registration r : all)
			if (r.field != null && r.id == e.getID() && !run(r, e))
				return;
	}

	private boolean run(Registration r, KernelEvent e) {
		for (DataField f : fields()) // a rule's errors last until a rule of the same class runs again
			f.clearMessages(r.rule.getClass());
		e.setDataField(r.field);
		r.rule.execute(e);
		return !e.isConsumed();
	}

	/** The first error held by a field of this document, or null. */
	public String getFirstError() {
		for (DataField f : fields())
			if (!f.getMessages().isEmpty())
				return f.getMessages().get(0);
		return null;
	}

	public AbstractOperation getStartedOperation() {
		return startedOperation;
	}

	public void setStartedOperation(AbstractOperation op) {
		startedOperation = op;
	}

	/** The OC_ name of the started operation, "" when it has no operation class. */
	public String getOperationClassName() {
		return startedOperation instanceof OperationClass ? startedOperation.getName() : "";
	}

	public String getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(String status) {
		documentStatus = status;
	}
}
