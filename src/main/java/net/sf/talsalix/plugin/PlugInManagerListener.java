package net.sf.talsalix.plugin;

/** Is told when the plug-ins or plug-in types of a PlugInManager change.
  */
public interface PlugInManagerListener {
	/** Plug-ins were registered or removed.
	  * @param source the manager
	  */
	public void plugInsChanged(PlugInManager source);

	/** Plug-in types were registered.
	  * @param source the manager
	  */
	public void plugInTypesChanged(PlugInManager source);
}
