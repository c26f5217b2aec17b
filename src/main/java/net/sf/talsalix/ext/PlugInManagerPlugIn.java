package net.sf.talsalix.ext;

import java.awt.Frame;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

import net.sf.talsalix.Platform;
import net.sf.talsalix.actions.AbstractUserAction;
import net.sf.talsalix.actions.ActionSet;
import net.sf.talsalix.actions.UserAction;
import net.sf.talsalix.plugin.ActivePlugIn;
import net.sf.talsalix.plugin.PlugInException;
import net.sf.talsalix.ui.swing.SwingWorkbenchUI;
import net.sf.talsalix.ui.swing.plugin.PlugInManagerDialog;
import net.sf.talsalix.ui.swing.utils.GUIUtils;

/** A plug-in for the Workbench that displays a PlugIn Manager.
  */
public class PlugInManagerPlugIn implements ActivePlugIn {
	Platform platform;
	
	/** Get a brief description of this Plug-In.
	  * @return a brief summary of this plug-in: "Plug-in Manager"
	  */
	public static String getBriefDescription() {
		return "Plug-in Manager";
	}
	
	/** Get a more detailed description of this Plug-in.
	  * @return the detailed description: "Adds a Plug-in manager dialog option to the Workbench"
	  */
	public static String getLongDescription() {
		return "Adds a Plug-in manager dialog option to the Workbench";
	}
	
	/** Returns the Platform support Plug-Ins required by this plug-in.
	  * The Map is indexed by plug-in class name, and valued by minimum version.
	  * @return the plugin requirements
	  */
	public Map<String,String> getPlugInRequirements() {
		// Declares the Swing workbench dependency that setup looks up.
		Map<String,String> m = new HashMap<String,String>();
		m.put(SwingWorkbenchUI.class.getName(), "1.0.0");
		return m;
	}
	
	/** Performs any needed initialization before plug-in is started.
	  * Adds the plug-in manager action to the Workbench.
	  */
	public void setup(Platform pf) throws PlugInException {
		platform = pf;
		// The cast assumes the instance registered for SwingWorkbenchUI is one; without a frame,
		// setup fails.
		final Frame frame = ((SwingWorkbenchUI)platform.getPlugInInstance(SwingWorkbenchUI.class)).getFrame();
		if (frame == null)
			throw new PlugInException("Could not find the Workbench");
		
		String managePluginsCaption = "Plug-ins...";
		String managePluginsTooltip = "Manage plug-in extensions";
		UserAction managePlugins = new AbstractUserAction(managePluginsCaption, managePluginsTooltip) {
			public void execute() {
				// Read on each run, so the dialog always gets the current autoload file.
				File store = platform.getPlugInAutoLoadFile();
				// A new dialog is built each time the action runs.
				JDialog d = new PlugInManagerDialog(
						platform,
						frame, 
						platform.getPlugInManager(), 
						platform.getPreferredPlugInLoader(false),
						store
						);
				d.setLocation(GUIUtils.suggestLocation(d, frame));
				d.setVisible(true);
			}
		};
		// Placed in the "Options" group with no explicit order.
		platform.addActionSet(new ActionSet(new UserAction[] {managePlugins}, "Options", this));
	}
	
	/** Perform any needed termination operations on the plugin.
	  * @returns true iff the plugin may not be deactivated,
	  * or false if the plugin is ready to be deactivated
	  */
	public boolean teardown() {
		// Removes every action set this plug-in registered; returning false allows deactivation.
		platform.removeActionSets(this);
		return false;
	}
	
	/** Get the plugin version string. */
	public String getVersion() {
		return "1.0.0";
	}
}
