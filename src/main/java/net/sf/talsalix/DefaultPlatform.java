package net.sf.talsalix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.prefs.Preferences;

import net.sf.talsalix.actions.ActionSet;
import net.sf.talsalix.actions.ActionSetListener;
import net.sf.talsalix.plugin.ActivePlugIn;
import net.sf.talsalix.plugin.PlugInException;
import net.sf.talsalix.plugin.PlugInLoader;
import net.sf.talsalix.plugin.PlugInManager;
import net.sf.talsalix.prefs.EntryDescriptor;
import net.sf.talsalix.prefs.FileEntryDescriptor;
import net.sf.talsalix.prefs.PreferencesEntryTree;
import net.sf.talsalix.task.Task;
import net.sf.talsalix.task.TaskListener;
import net.sf.talsalix.ui.PlatformUI;
import net.sf.talsalix.ui.UIActivePlugIn;
import net.sf.talsalix.utils.AppUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** The default Platform, running on a CoreEngine.
  * At start it registers the plug-in type ACTIVE_PLUGIN and loads the plug-in list:
  * the autoload file if it exists, else the list apptools/plugins.properties shipped with it.
  */
public class DefaultPlatform implements Platform {
	static Log log = LogFactory.getLog(DefaultPlatform.class);

	/** The home directory: the directory the workbench's file selections start in. */
	public static final FileEntryDescriptor HOME_DIR = new FileEntryDescriptor("net.sf.talsalix.homeDirectory",
			"Home directory", "The directory file selections start in", System.getProperty("user.home"),
			EntryDescriptor.TYPE_USER, true);

	/** The engine the platform runs on. */
	protected CoreEngine coreEngine;

	protected PlatformUI ui;

	protected List<ActivePlugIn> activePlugIns = new CopyOnWriteArrayList<ActivePlugIn>();

	protected List<ActionSet> actionSets = new CopyOnWriteArrayList<ActionSet>();

	protected List<ActivePlugInListener> activePlugInListeners = new CopyOnWriteArrayList<ActivePlugInListener>();

	protected List<ActionSetListener> actionSetListeners = new CopyOnWriteArrayList<ActionSetListener>();

	protected List<TaskListener> taskListeners = new CopyOnWriteArrayList<TaskListener>();

	protected PreferencesEntryTree preferencesEntries = new PreferencesEntryTree();

	/** Creates the platform and loads the plug-in list.
	  * @param engine the engine
	  */
	public DefaultPlatform(CoreEngine engine) {
		coreEngine = engine;
		preferencesEntries.addNode(new PreferencesEntryTree.Node("General", new EntryDescriptor[] {HOME_DIR}));
		getPlugInManager().addPlugInType(ACTIVE_PLUGIN, "Active plug-ins: extensions of the Workbench", ActivePlugIn.class);
		for (String message : getPlugInManager().loadPlugIns(getPreferredPlugInLoader(true), false)) {
			log.warn(message);
		}
	}

	/** @param ui the user interface that shows errors from now on */
	public void setUI(PlatformUI ui) {
		this.ui = ui;
	}

	public PlatformUI getUI() {
		return ui;
	}

	public void activatePlugIn(Class<? extends ActivePlugIn> c) {
		ActivePlugIn p;
		try {
			p = c.newInstance();
			checkRequirements(p);
			p.setup(this);
		} catch (Exception e) {
			handleError("Could not activate the plug-in " + c.getName() + ": " + e.getMessage(), e);
			return;
		}
		activePlugIns.add(p);
		for (ActivePlugInListener l : activePlugInListeners) l.plugInActivated(this, p);
	}

	/** Checks that each requirement is met by an active plug-in of its type and at least its version.
	  * @param p the plug-in
	  * @throws PlugInException naming the first requirement not met
	  */
	protected void checkRequirements(ActivePlugIn p) throws PlugInException {
		Map<String, String> requirements = p.getPlugInRequirements();
		if (requirements == null) return;
		for (Map.Entry<String, String> r : requirements.entrySet()) {
			boolean met = false;
			try {
				Class<?> type = Class.forName(r.getKey(), false, coreEngine.getClassLoader());
				for (ActivePlugIn a : activePlugIns) {
					met |= type.isInstance(a) && AppUtils.compareVersions(a.getVersion(), r.getValue()) >= 0;
				}
			} catch (ClassNotFoundException e) {
				// no active plug-in has an unknown type
			}
			if (!met) throw new PlugInException("it requires " + r.getKey() + " version " + r.getValue() + " or later");
		}
	}

	public void deactivatePlugIn(ActivePlugIn p) {
		for (ActivePlugInListener l : activePlugInListeners) l.plugInDeactiviating(this, p);
		p.teardown();
		activePlugIns.remove(p);
	}

	public void autoActivatePlugIns() {
		Collection<Class<? extends ActivePlugIn>> classes;
		try {
			classes = getPlugInManager().getPlugInList(ACTIVE_PLUGIN);
		} catch (PlugInException e) {
			handleError(e.getMessage(), e);
			return;
		}
		for (Class<? extends ActivePlugIn> c : classes) {
			if (!UIActivePlugIn.class.isAssignableFrom(c) && !PlatformUI.class.isAssignableFrom(c) && getPlugInInstance(c) == null) {
				activatePlugIn(c);
			}
		}
	}

	public ActivePlugIn getPlugInInstance(Class<?> c) {
		for (ActivePlugIn p : activePlugIns) {
			if (c.isInstance(p)) return p;
		}
		return null;
	}

	public void addActionSet(ActionSet as) {
		actionSets.add(as);
		for (ActionSetListener l : actionSetListeners) l.actionSetAdded(as);
	}

	public void removeActionSets(ActivePlugIn owner) {
		for (ActionSet as : getActionSets(owner)) {
			actionSets.remove(as);
			for (ActionSetListener l : actionSetListeners) l.actionSetRemoved(as);
		}
	}

	public List<ActionSet> getAllActionSets() {
		return new ArrayList<ActionSet>(actionSets);
	}

	public List<ActionSet> getActionSets(ActivePlugIn owner) {
		List<ActionSet> l = new ArrayList<ActionSet>();
		for (ActionSet as : actionSets) {
			if (as.getPlugin() == owner) l.add(as);
		}
		return l;
	}

	public List<ActionSet> getQuickActionSets(UIActivePlugIn owner) {
		List<ActionSet> l = getActionSets(owner);
		for (Iterator<ActionSet> i = l.iterator(); i.hasNext();) {
			if (i.next().getGroupID() != null) i.remove();
		}
		return l;
	}

	public void addActivePlugInListener(ActivePlugInListener l) {
		activePlugInListeners.add(l);
	}

	public void removeActivePlugInListener(ActivePlugInListener l) {
		activePlugInListeners.remove(l);
	}

	public void addActionGroupListener(ActionSetListener l) {
		actionSetListeners.add(l);
	}

	public void removeActionGroupListener(ActionSetListener l) {
		actionSetListeners.remove(l);
	}

	public void addTaskListener(TaskListener l) {
		taskListeners.add(l);
	}

	public void removeTaskListener(TaskListener l) {
		taskListeners.remove(l);
	}

	/** Lets the first TaskListener that takes the task run it, or runs it itself,
	  * then tells every TaskListener that it has ended.
	  */
	public void runTask(Task t) {
		boolean run = false;
		for (Iterator<TaskListener> i = taskListeners.iterator(); i.hasNext() && !run;) {
			run = i.next().taskStarting(t);
		}
		if (!run) {
			try {
				t.run();
			} catch (Throwable e) {
				handleError(e.toString(), e);
			}
		}
		for (TaskListener l : taskListeners) l.taskEnded(t);
	}

	public PlugInManager getPlugInManager() {
		return coreEngine.getPlugInManager();
	}

	public PlugInLoader getPreferredPlugInLoader(boolean autoLoad) {
		if (autoLoad) {
			return new PlugInLoader() {
				protected InputStream openPlugInList() throws IOException {
					File f = getPlugInAutoLoadFile();
					return f.exists() ? new FileInputStream(f) : DefaultPlatform.class.getResourceAsStream("/apptools/plugins.properties");
				}
			};
		}
		return new PlugInLoader() {
			protected InputStream openPlugInList() throws IOException {
				File f = ui.selectFile(null, null, "Load plug-in list");
				return f == null ? null : new FileInputStream(f);
			}
		};
	}

	/** @return .apptools-plugins.properties in the user's home directory */
	public File getPlugInAutoLoadFile() {
		return new File(System.getProperty("user.home"), ".apptools-plugins.properties");
	}

	public Preferences getUserPreferences() {
		return coreEngine.getUserPreferences();
	}

	public PreferencesEntryTree getPreferencesEntries() {
		return preferencesEntries;
	}

	public File getHomeDirectory() {
		return new File(getUserPreferences().get(HOME_DIR.getKey(), HOME_DIR.getDefault()));
	}

	/** Logs the error and, once a user interface is set, shows the message through it. */
	public void handleError(String message, Throwable t) {
		log.error(message, t);
		if (ui != null) ui.sendMessage(message, PlatformTexts.getString("Common.TITLE_ERROR"), PlatformUI.RESPONSE_OK);
	}

	/** Deactivates the active plug-ins, the last activated first, and ends the program. */
	public void close() {
		try {
			List<ActivePlugIn> l = new ArrayList<ActivePlugIn>(activePlugIns);
			Collections.reverse(l);
			for (ActivePlugIn p : l) deactivatePlugIn(p);
		} finally {
			System.exit(0);
		}
	}
}
