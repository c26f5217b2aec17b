package net.sf.talsalix.actions;

/** Is told when a UserAction is enabled or disabled.
  */
public interface EnabledStateChangeListener {
	public void enabledStateChanged(UserAction source);
}
