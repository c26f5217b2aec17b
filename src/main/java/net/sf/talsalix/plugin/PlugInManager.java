package net.sf.talsalix.plugin;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;

/** Keeps the plug-in types and the plug-in classes registered under each.
  */
public interface PlugInManager {
	/** Registers a plug-in type.
	  * @param id the type identifier
	  * @param description the description shown to the user
	  * @param type the Java type the type's plug-ins must have
	  */
	public void addPlugInType(String id, String description, Class<?> type);

	/** @return the identifiers of the registered types */
	public String[] getIdentifiers();

	/** @param id a type identifier
	  * @return the type's description
	  * @throws PlugInException for an unknown type
	  */
	public String getPlugInDescription(String id) throws PlugInException;

	/** @param id a type identifier
	  * @return a copy of the classes registered under the type
	  * @throws PlugInException for an unknown type
	  */
	public <T> Collection<Class<? extends T>> getPlugInList(String id) throws PlugInException;

	/** Drops a class from a type's list.
	  * @param id the type identifier
	  * @param c the class
	  * @throws PlugInException for an unknown type
	  */
	public void removePlugIn(String id, Class<?> c) throws PlugInException;

	public void addListener(PlugInManagerListener l);

	/** @param loader the class loader plug-in classes are loaded with */
	public void setClassLoader(ClassLoader loader);

	/** Writes every type's registered classes.
	  * @param writer the writer
	  * @param out the stream to write to
	  * @throws IOException if writing fails
	  */
	public void storePlugIns(PlugInFileWriter writer, OutputStream out) throws IOException;

	/** Registers the classes of a plug-in list.
	  * @param loader the loader of the list
	  * @param report true to report the classes registered, too
	  * @return the messages for the user: one for each class that could not be registered
	  *         and, when reporting, one for each class that was
	  */
	public List<String> loadPlugIns(PlugInLoader loader, boolean report);
}
