package net.sf.talsalix.prefs;

/** Describes a preference entry holding a file or directory path.
  */
public class FileEntryDescriptor extends EntryDescriptor {
	protected boolean directoriesOnly;

	/** @param directoriesOnly true if the entry holds a directory
	  * @see EntryDescriptor#EntryDescriptor(String, String, String, String, byte)
	  */
	public FileEntryDescriptor(String key, String description, String brief, String defaultValue, byte type, boolean directoriesOnly) {
		super(key, description, brief, defaultValue, type);
		this.directoriesOnly = directoriesOnly;
	}

	public boolean getDirectoriesOnly() {
		return directoriesOnly;
	}
}
