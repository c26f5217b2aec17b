package net.sf.talsalix.data;

/** Describes a choice of one object of a list; the value is the chosen object.
  */
public class ListSelectionDescriptor extends DataDescriptor {
	protected Object[] objects;

	public ListSelectionDescriptor(String key, String name, String description, Object[] objects) {
		super(key, name, description, Object.class);
		this.objects = objects;
	}

	public Object[] getObjects() {
		return objects;
	}
}
