/*
 * Validates Double values against an inclusive range, with a message for the user otherwise.
 */
package net.sf.talsalix.data;

/** Describes a Double value between a minimum and a maximum.
  */
public class DoubleDescriptor extends DataDescriptor {
	protected double min;

	protected double max;

	public DoubleDescriptor(String key, String name, String description, double min, double max) {
		super(key, name, description, Double.class);
		this.min = min;
		this.max = max;
	}

	public String validate(Object value) {
		// Null or an Integer fails; with min 0 and max 1, the value 1.0 passes and 1.5 does not.
		if (value instanceof Double && ((Double) value).doubleValue() >= min && ((Double) value).doubleValue() <= max) return null;
		return name + " must be a number from " + min + " to " + max;
	}
}
