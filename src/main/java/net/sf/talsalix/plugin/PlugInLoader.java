package net.sf.talsalix.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Reads a plug-in list: a properties file, each key a plug-in type identifier,
  * its value the class names registered under it, comma-separated.
  */
public abstract class PlugInLoader {
	/** Opens the plug-in list.
	  * @return the list's stream, or null when there is nothing to load
	  * @throws IOException if the list cannot be opened
	  */
	protected abstract InputStream openPlugInList() throws IOException;

	/** Reads the plug-in list.
	  * @return type identifier to comma-separated class names; empty when there is nothing to load
	  * @throws IOException if the list cannot be read
	  */
	public Properties readPlugInList() throws IOException {
		Properties list = new Properties();
		InputStream in = openPlugInList();
		if (in != null) {
			try {
				list.load(in);
			} finally {
				in.close();
			}
		}
		return list;
	}
}
