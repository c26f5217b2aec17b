package net.sf.talsalix.actions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A UserAction keeping its values by key and an enabled flag.
  */
public abstract class AbstractUserAction implements UserAction {
	private Map<String, Object> values = new HashMap<String, Object>();

	private boolean enabled = true;

	private List<EnabledStateChangeListener> listeners = new CopyOnWriteArrayList<EnabledStateChangeListener>();

	/** Creates an enabled action.
	  * @param caption the caption
	  * @param tooltip the tooltip
	  */
	public AbstractUserAction(String caption, String tooltip) {
		putValue(CAPTION, caption);
		putValue(TOOLTIP, tooltip);
	}

	public Object getValue(String key) {
		return values.get(key);
	}

	public void putValue(String key, Object value) {
		values.put(key, value);
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Enables or disables the action and tells the listeners of a change.
	  * @param enabled the new state
	  */
	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		for (EnabledStateChangeListener l : listeners) l.enabledStateChanged(this);
	}

	public void addEnabledStateChangeListener(EnabledStateChangeListener l) {
		listeners.add(l);
	}

	public abstract void execute();
}
