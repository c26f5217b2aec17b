package net.sf.talsalix.prefs;

/** Describes a preference entry the user may edit.
  */
public class EntryDescriptor {
	/** The type of the entries stored in the user preferences. */
	public static final byte TYPE_USER = 1;

	protected String key;

	protected String description;

	protected String brief;

	protected String defaultValue;

	protected byte type;

	/** @param key the preference key
	  * @param description the name shown to the user
	  * @param brief the tooltip
	  * @param defaultValue the value used while none is stored
	  * @param type the entry type; TYPE_USER entries are saved by the editor
	  */
	public EntryDescriptor(String key, String description, String brief, String defaultValue, byte type) {
		this.key = key;
		this.description = description;
		this.brief = brief;
		this.defaultValue = defaultValue;
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public String getDescription() {
		return description;
	}

	public String getBrief() {
		return brief;
	}

	public String getDefault() {
		return defaultValue;
	}

	public byte getType() {
		return type;
	}
}
