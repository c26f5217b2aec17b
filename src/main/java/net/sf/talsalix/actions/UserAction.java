package net.sf.talsalix.actions;

/** An action the user can start from a menu or a toolbar.
  */
public interface UserAction {
	/** The key of the caption value. */
	public static final String CAPTION = "net.sf.talsalix.UserAction.caption";

	/** The key of the tooltip value. */
	public static final String TOOLTIP = "net.sf.talsalix.UserAction.tooltip";

	public Object getValue(String key);

	public void putValue(String key, Object value);

	public boolean isEnabled();

	public void addEnabledStateChangeListener(EnabledStateChangeListener l);

	/** Performs the action. */
	public void execute();
}
