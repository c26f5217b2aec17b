package net.sf.talsalix.data;

/** Describes a choice among options; the value is the Integer index of the chosen option.
  */
public class OptionDescriptor extends DataDescriptor {
	protected String[] options;

	public OptionDescriptor(String key, String name, String description, String[] options) {
		super(key, name, description, Integer.class);
		this.options = options;
	}

	public String[] getOptions() {
		return options;
	}

	public String validate(Object value) {
		if (value instanceof Integer && ((Integer) value).intValue() >= 0 && ((Integer) value).intValue() < options.length) return null;
		return "Choose one of the options of " + name;
	}
}
