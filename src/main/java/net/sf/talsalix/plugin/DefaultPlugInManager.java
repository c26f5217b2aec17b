/*
 * Registers plug-in types and the classes listed under each, reading class names from a
 * PlugInLoader's list and checking each against its type's Java type. A type must be registered
 * with addPlugInType before loadPlugIns meets it, since entries of unknown types are only
 * reported. The three maps share the type identifier as key. Listeners hear of new types and of
 * class lists that change.
 */
package net.sf.talsalix.plugin;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/** The default PlugInManager, keeping the types in the order they were registered.
  */
public class DefaultPlugInManager implements PlugInManager {
	/** Type identifier to the classes registered under it. */
	protected Map<String, List<Class<?>>> plugIns = new LinkedHashMap<String, List<Class<?>>>();

	protected Map<String, String> descriptions = new LinkedHashMap<String, String>();

	/**
	 * Type identifier to the Java type every class registered under it must be assignable to.
	 */
	protected Map<String, Class<?>> types = new LinkedHashMap<String, Class<?>>();

	protected List<PlugInManagerListener> listeners = new CopyOnWriteArrayList<PlugInManagerListener>();

	protected ClassLoader classLoader = DefaultPlugInManager.class.getClassLoader();

	public void addPlugInType(String id, String description, Class<?> type) {
		descriptions.put(id, description);
		types.put(id, type);
		// Registering a type again replaces its description and Java type but keeps the classes
		// already listed.
		if (!plugIns.containsKey(id)) plugIns.put(id, new ArrayList<Class<?>>());
		for (PlugInManagerListener l : listeners) l.plugInTypesChanged(this);
	}

	public String[] getIdentifiers() {
		return plugIns.keySet().toArray(new String[plugIns.size()]);
	}

	public String getPlugInDescription(String id) throws PlugInException {
		// Called only to throw PlugInException for an unknown type.
		getList(id);
		return descriptions.get(id);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T> Collection<Class<? extends T>> getPlugInList(String id) throws PlugInException {
		// A copy, so callers cannot change the registered list; the unchecked cast rests on
		// loadPlugIns having checked each class against the type.
		return new ArrayList(getList(id));
	}

	public void removePlugIn(String id, Class<?> c) throws PlugInException {
		if (getList(id).remove(c)) firePlugInsChanged();
	}

	public void addListener(PlugInManagerListener l) {
		listeners.add(l);
	}

	public void setClassLoader(ClassLoader loader) {
		classLoader = loader;
	}

	public void storePlugIns(PlugInFileWriter writer, OutputStream out) throws IOException {
		writer.writePlugIns(plugIns, out);
	}

	public List<String> loadPlugIns(PlugInLoader loader, boolean report) {
		List<String> messages = new ArrayList<String>();
		Properties list;
		try {
			list = loader.readPlugInList();
		} catch (IOException e) {
			// A read failure returns at once with this single message and nothing registered.
			messages.add("Could not read the plug-in list: " + e);
			return messages;
		}
		boolean changed = false;
		for (Iterator<String> i = list.stringPropertyNames().iterator(); i.hasNext();) {
			String id = i.next();
			// Names are comma-separated; blanks around them are trimmed and empty entries, as in
			// "a,,b", are skipped.
			String[] names = list.getProperty(id).split(",");
			for (int n = 0; n < names.length; n++) {
				String name = names[n].trim();
				if (name.length() == 0) continue;
				if (!types.containsKey(id)) {
					messages.add(name + ": unknown plug-in type " + id);
					continue;
				}
				try {
					// Passing false loads the class without initializing it, so no static code of
					// the plug-in runs while registering.
					Class<?> c = Class.forName(name, false, classLoader);
					if (!types.get(id).isAssignableFrom(c)) {
						messages.add(name + ": not a " + types.get(id).getName());
						continue;
					}
					// A class listed twice is registered once; changed is not set then, so a
					// reload of the same list tells no listener.
					if (!plugIns.get(id).contains(c)) {
						plugIns.get(id).add(c);
						changed = true;
					}
					if (report) messages.add(name + ": registered as " + id);
				} catch (ClassNotFoundException e) {
					messages.add(name + ": class not found");
				} catch (LinkageError e) {
					messages.add(name + ": could not be loaded: " + e);
				}
			}
		}
		// Listeners are told once per load, and only if some class was newly added.
		if (changed) firePlugInsChanged();
		return messages;
	}

	/** Returns the list of a type.
	  * @param id the type identifier
	  * @return the list
	  * @throws PlugInException for an unknown type
	  */
	protected List<Class<?>> getList(String id) throws PlugInException {
		List<Class<?>> l = plugIns.get(id);
		if (l == null) throw new PlugInException("Unknown plug-in type " + id);
		return l;
	}

	protected void firePlugInsChanged() {
		for (PlugInManagerListener l : listeners) l.plugInsChanged(this);
	}
}
