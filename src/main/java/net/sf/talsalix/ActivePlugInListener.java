package net.sf.talsalix;

import net.sf.talsalix.plugin.ActivePlugIn;

/** Is told when ActivePlugIns are activated on or deactivated from a Platform.
  */
public interface ActivePlugInListener {
	/** Called after an ActivePlugIn has been set up and activated.
	  * @param p the Platform the plug-in runs on
	  * @param pi the activated plug-in
	  */
	public void plugInActivated(Platform p, ActivePlugIn pi);

	/** Called before an ActivePlugIn is torn down and deactivated.
	  * @param p the Platform the plug-in runs on
	  * @param pi the plug-in about to be deactivated
	  */
	public void plugInDeactiviating(Platform p, ActivePlugIn pi);
}
