/*
 * Validates Integer values against an inclusive range, with a message for the user otherwise.
 */
package net.sf.talsalix.data;

/** Describes an Integer value between a minimum and a maximum.
  */
public class IntegerDescriptor extends DataDescriptor {
	protected int min;

	protected int max;

	public IntegerDescriptor(String key, String name, String description, int min, int max) {
		super(key, name, description, Integer.class);
		this.min = min;
		this.max = max;
	}

	public String validate(Object value) {
		// Null, a Long or a Double fails; with min 1 and max 10, the value 10 passes and 11 does
		// not.
		if (value instanceof Integer && ((Integer) value).intValue() >= min && ((Integer) value).intValue() <= max) return null;
		return name + " must be a whole number from " + min + " to " + max;
	}
}
