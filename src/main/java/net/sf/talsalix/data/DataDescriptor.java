package net.sf.talsalix.data;

/** Describes one value of a DataHolder. Its values are null or of its data type.
  */
public class DataDescriptor {
	protected String key;

	protected String name;

	protected String description;

	protected Class<?> dataType;

	/** @param key the key of the value
	  * @param name the name shown to the user
	  * @param description the description shown to the user
	  * @param dataType the type of the value
	  */
	public DataDescriptor(String key, String name, String description, Class<?> dataType) {
		this.key = key;
		this.name = name;
		this.description = description;
		this.dataType = dataType;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public Class<?> getDataType() {
		return dataType;
	}

	/** @param value a value
	  * @return null if the value is valid, else the message for the user
	  */
	public String validate(Object value) {
		if (value == null || dataType.isInstance(value)) return null;
		return name + " must be of the type " + dataType.getName();
	}
}
