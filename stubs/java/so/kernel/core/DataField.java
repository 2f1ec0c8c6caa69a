// Stand-in for the desktop framework's data field (so.kernel.core.DataField): value, state, errors, rules.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

public class DataField extends Data implements MessageDestination {
	private boolean enabled = true;
	private final List<String> messages = new ArrayList<>();
	private final List<Class<?>> messageOwners = new ArrayList<>();

	public DataField(String name, DataSet parent) {
		super(name, parent);
	}

	public String getContentString() {
		return content == null ? "" : content.toString();
	}

	public String getString(String def) {
		return content == null ? def : content.toString();
	}

	public int getInt(int def) {
		if (content instanceof Number)
			return ((Number) content).intValue();
		try {
			return content == null ? def : Integer.parseInt(content.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public Boolean getBoolean(boolean def) {
		if (content instanceof Boolean)
			return (Boolean) content;
		return content == null ? def : Boolean.valueOf(content.toString());
	}

	public boolean tryToSetContentNull() {
		return tryToSetContent(null);
	}

	/** The stand-in keeps no original content apart: nothing reads it back. */
	public boolean tryToSetOriginalContent(Object value) {
		return tryToSetContent(value);
	}

	public void changeOriginalContent() {
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		boolean old = this.enabled;
		this.enabled = enabled;
		firePropertyChange("Enabled", old, enabled);
	}

	public void addRule(RuleInterface rule, int id) {
		getDocument().addFieldRule(this, rule, id);
	}

	public void addError(String message, Class<?> owner) {
		messages.add(message);
		messageOwners.add(owner);
		firePropertyChange("Messages", null, getMessages());
	}

	/** Drops the errors set by rules (or facets) of the given class. */
	public void clearMessages(Class<?> owner) {
		boolean changed = false;
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (messageOwners.get(i) == owner) {
				messages.remove(i);
				messageOwners.remove(i);
				changed = true;
			}
		}
		if (changed)
			firePropertyChange("Messages", null, getMessages());
	}

	public void clearMessages(KernelEvent e) {
		messages.clear();
		messageOwners.clear();
		firePropertyChange("Messages", null, getMessages());
	}

	public List<String> getMessages() {
		return new ArrayList<>(messages);
	}
}
