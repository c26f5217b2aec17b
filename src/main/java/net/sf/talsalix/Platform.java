package net.sf.talsalix;

import java.io.File;
import java.util.List;
import java.util.prefs.Preferences;

import net.sf.talsalix.actions.ActionSet;
import net.sf.talsalix.actions.ActionSetListener;
import net.sf.talsalix.log.ErrorHandler;
import net.sf.talsalix.plugin.ActivePlugIn;
import net.sf.talsalix.plugin.PlugInLoader;
import net.sf.talsalix.plugin.PlugInManager;
import net.sf.talsalix.prefs.PreferencesEntryTree;
import net.sf.talsalix.task.Task;
import net.sf.talsalix.task.TaskListener;
import net.sf.talsalix.ui.PlatformUI;
import net.sf.talsalix.ui.UIActivePlugIn;

/** The platform the plug-ins run on: it activates them, keeps their actions,
  * runs their tasks and hands them the shared services.
  */
public interface Platform extends ErrorHandler {
	/** The identifier of the plug-in type of ActivePlugIns. */
	public static final String ACTIVE_PLUGIN = "ACTIVE_PLUGIN";

	/** Creates, sets up and activates a plug-in; failures go to handleError.
	  * @param c the class of the plug-in
	  */
	public void activatePlugIn(Class<? extends ActivePlugIn> c);

	/** Tears down an active plug-in and drops it.
	  * @param p the plug-in
	  */
	public void deactivatePlugIn(ActivePlugIn p);

	/** Activates the registered ActivePlugIns that need no user interface and are not active yet. */
	public void autoActivatePlugIns();

	/** Returns the active plug-in of the given type.
	  * @param c the type
	  * @return the plug-in, or null if none is active
	  */
	public ActivePlugIn getPlugInInstance(Class<?> c);

	/** Adds an action set and tells the ActionSetListeners.
	  * @param as the action set
	  */
	public void addActionSet(ActionSet as);

	/** Removes all action sets of an owner and tells the ActionSetListeners.
	  * @param owner the plug-in that added them
	  */
	public void removeActionSets(ActivePlugIn owner);

	/** @return all action sets */
	public List<ActionSet> getAllActionSets();

	/** @param owner a plug-in
	  * @return the action sets the plug-in added
	  */
	public List<ActionSet> getActionSets(ActivePlugIn owner);

	/** @param owner a UI plug-in
	  * @return the action sets the plug-in added without a group ID, for its view's toolbar
	  */
	public List<ActionSet> getQuickActionSets(UIActivePlugIn owner);

	public void addActivePlugInListener(ActivePlugInListener l);

	public void removeActivePlugInListener(ActivePlugInListener l);

	public void addActionGroupListener(ActionSetListener l);

	public void removeActionGroupListener(ActionSetListener l);

	public void addTaskListener(TaskListener l);

	public void removeTaskListener(TaskListener l);

	/** Runs a task and returns once it has ended.
	  * @param t the task
	  */
	public void runTask(Task t);

	public PlugInManager getPlugInManager();

	/** @param autoLoad true for the loader of the plug-in list loaded at start,
	  *        false for one that asks the user for a plug-in list file
	  * @return the loader
	  */
	public PlugInLoader getPreferredPlugInLoader(boolean autoLoad);

	/** @return the plug-in list file loaded at start */
	public File getPlugInAutoLoadFile();

	public Preferences getUserPreferences();

	/** @return the preference entries the user may edit */
	public PreferencesEntryTree getPreferencesEntries();

	/** @return the user's home directory, as set in the preferences */
	public File getHomeDirectory();

	/** @return the user interface, or null before it is set */
	public PlatformUI getUI();

	/** Tears down every active plug-in and ends the program. */
	public void close();
}
