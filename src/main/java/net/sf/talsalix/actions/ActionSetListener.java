package net.sf.talsalix.actions;

/** Is told when action sets are added to or removed from the Platform.
  */
public interface ActionSetListener {
	public void actionSetAdded(ActionSet as);

	public void actionSetRemoved(ActionSet as);
}
