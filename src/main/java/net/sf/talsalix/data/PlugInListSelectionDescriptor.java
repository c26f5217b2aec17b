package net.sf.talsalix.data;

/** Describes a choice of one plug-in object of a list.
  */
public class PlugInListSelectionDescriptor extends ListSelectionDescriptor {
	public PlugInListSelectionDescriptor(String key, String name, String description, Object[] plugIns) {
		super(key, name, description, plugIns);
	}
}
