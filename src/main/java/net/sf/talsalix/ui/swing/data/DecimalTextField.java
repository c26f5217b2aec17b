/*
 * A right-aligned, six-column text field holding a Double, optionally guarded by a range verifier.
 */
package net.sf.talsalix.ui.swing.data;

import javax.swing.JTextField;

public class DecimalTextField extends JTextField {

    private static final long serialVersionUID = 1L;
    
    public static int DEFAULT_COLUMNS = 6;
    
    public DecimalTextField(double max, double min) {
        setColumns(DEFAULT_COLUMNS);
        setHorizontalAlignment(JTextField.RIGHT);
        setInputVerifier(new DecimalInputVerifier(max, min));
    }

    public DecimalTextField() {
        setColumns(DEFAULT_COLUMNS);
        setHorizontalAlignment(JTextField.RIGHT);
    }

    public Object getValue() {
        // Throws NumberFormatException on empty or non-numeric text, which the no-argument
        // constructor does not prevent since it installs no verifier.
        return new Double(Double.parseDouble(getText()));
    }
    
    public void setValue(Object o) {
        setText(o.toString());
    }
}
