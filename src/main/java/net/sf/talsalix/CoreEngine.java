package net.sf.talsalix;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import net.sf.talsalix.plugin.PlugInManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** The core engine: holds the plug-in manager, the user preferences,
  * the class loader plug-in classes are loaded with and the configuration.
  */
public class CoreEngine {
	static Log log = LogFactory.getLog(CoreEngine.class);

	/** The configuration bundle apptools.workbench (empty if there is none). */
	public ResourceBundle configBundle;

	protected PlugInManager plugInManager;

	protected Preferences userPreferences;

	protected ClassLoader classLoader = CoreEngine.class.getClassLoader();

	/** Creates the engine and hands its class loader to the plug-in manager.
	  * @param pim the plug-in manager
	  * @param userPrefs the user preferences
	  */
	public CoreEngine(PlugInManager pim, Preferences userPrefs) {
		plugInManager = pim;
		userPreferences = userPrefs;
		pim.setClassLoader(classLoader);
		try {
			configBundle = ResourceBundle.getBundle("apptools.workbench", Locale.getDefault(), classLoader);
		} catch (MissingResourceException e) {
			log.warn("No apptools.workbench configuration found");
			configBundle = new ListResourceBundle() {
				protected Object[][] getContents() {
					return new Object[0][];
				}
			};
		}
	}

	/** @return the class loader plug-in classes are loaded with */
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public PlugInManager getPlugInManager() {
		return plugInManager;
	}

	public Preferences getUserPreferences() {
		return userPreferences;
	}
}
