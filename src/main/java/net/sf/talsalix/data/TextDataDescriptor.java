package net.sf.talsalix.data;

/** Describes a String value of several lines.
  */
public class TextDataDescriptor extends DataDescriptor {
	public TextDataDescriptor(String key, String name, String description) {
		super(key, name, description, String.class);
	}
}
