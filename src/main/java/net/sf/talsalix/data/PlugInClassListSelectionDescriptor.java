package net.sf.talsalix.data;

import java.util.Collection;

/** Describes a choice of one plug-in class of a list, such as a PlugInManager's list of a type.
  * @param <T> the type of the plug-ins
  */
public class PlugInClassListSelectionDescriptor<T> extends ListSelectionDescriptor {
	public PlugInClassListSelectionDescriptor(String key, String name, String description, Collection<Class<? extends T>> plugInClasses) {
		super(key, name, description, plugInClasses.toArray());
	}
}
