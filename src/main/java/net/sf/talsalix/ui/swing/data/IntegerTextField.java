package net.sf.talsalix.ui.swing.data;

/**
 * This is a simple text field that allows you to enter integer values.
 * <p>
 * Be sure to use it for integer entries, as a value is returned as an Integer instead of the standard Double.
 * 
 * @see net.sf.talsalix.ui.swing.data.DecimalTextField
 */

public class IntegerTextField extends DecimalTextField {
    /** Needed for Serializable */
    private static final long serialVersionUID = 1L;

    /**
     * This will constrain the IntegerTextField to only 'accept values between max and min'.
     * 
     * @param max
     *            maximum value allowed.
     * @param min
     *            minimum value allowed.
     */
    public IntegerTextField(int max, int min) {
        // The bounds go to the superclass as doubles, in the order max, then min.
        super(max, min);
        // The width is the longer of the two bound strings, but at least 3. For example, max 1000
        // and min -5 give 4 columns.
        setColumns(Math.max(3, Math.max(String.valueOf(max).length(), String.valueOf(min).length())));
    }

    public IntegerTextField() {
        super();
    }

    // getValue should return an Integer vs a Double
    @Override
    public Object getValue() {
        // parseInt throws NumberFormatException on empty text or on text such as "1.5".
        return new Integer(Integer.parseInt(getText()));
    }

}
