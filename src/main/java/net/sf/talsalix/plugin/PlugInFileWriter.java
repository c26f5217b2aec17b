package net.sf.talsalix.plugin;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/** Writes the plug-ins of a PlugInManager to a stream.
  */
public interface PlugInFileWriter {
	/** Writes the plug-ins.
	  * @param plugIns type identifier to the classes registered under it
	  * @param out the stream to write to
	  * @throws IOException if writing fails
	  */
	public void writePlugIns(Map<String, ? extends Collection<Class<?>>> plugIns, OutputStream out) throws IOException;

	/** Writes the plug-in list format PlugInLoader reads. */
	public static class DefaultFileWriter implements PlugInFileWriter {
		public void writePlugIns(Map<String, ? extends Collection<Class<?>>> plugIns, OutputStream out) throws IOException {
			Properties list = new Properties();
			for (Map.Entry<String, ? extends Collection<Class<?>>> e : plugIns.entrySet()) {
				StringBuffer names = new StringBuffer();
				for (Iterator<Class<?>> i = e.getValue().iterator(); i.hasNext();) {
					names.append(i.next().getName());
					if (i.hasNext()) names.append(',');
				}
				list.setProperty(e.getKey(), names.toString());
			}
			list.store(out, "Plug-in list");
		}
	}
}
