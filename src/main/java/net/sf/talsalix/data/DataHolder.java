package net.sf.talsalix.data;

import java.util.Map;

/** Holds data the user may edit, described by DataDescriptors.
  */
public interface DataHolder {
	/** @return the descriptors of the data, or null if there is none to edit */
	public DataDescriptor[] getDataDescriptors();

	/** @return the current values by descriptor key */
	public Map<String, Object> getData();

	/** @param data the new values by descriptor key */
	public void setData(Map<String, Object> data);
}
