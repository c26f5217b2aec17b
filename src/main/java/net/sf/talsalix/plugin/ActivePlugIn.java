package net.sf.talsalix.plugin;

import java.util.Map;

import net.sf.talsalix.Platform;

/** A plug-in that is activated on the Platform and may add actions and views to it.
  * Plug-ins give their texts as public static getBriefDescription() and getLongDescription().
  */
public interface ActivePlugIn {
	/** Returns the plug-ins that must be active before this one.
	  * @return map of class name to minimum version, or null for none
	  */
	public Map<String, String> getPlugInRequirements();

	/** Sets the plug-in up on the platform.
	  * @param platform the platform
	  * @throws PlugInException if the plug-in cannot run
	  */
	public void setup(Platform platform) throws PlugInException;

	/** Tears the plug-in down before it is deactivated.
	  * @return the result of the teardown
	  */
	public boolean teardown();

	/** @return the version, numbers separated by dots */
	public String getVersion();
}
