/*
 * Checks that a text component holds a decimal number inside a fixed range; when it does not,
 * warns the user and keeps focus in the field.
 */
package net.sf.talsalix.ui.swing.data;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import net.sf.talsalix.ui.swing.SwingUITexts;

class DecimalInputVerifier extends InputVerifier {
    double maxvalue;
    double minvalue;
    
    /**
     * Note the argument order: maximum first, then minimum.
     */
    public DecimalInputVerifier(double max, double min) {
        maxvalue = max;
        minvalue = min;
    }

    /**
     * Both bounds are inclusive. Empty or non-numeric text, and NaN, fail.
     */
    public boolean verify(JComponent comp) {
        String txt = ((JTextComponent)comp).getText();
        double d = 0;
        try {
            d = Double.parseDouble(txt);
        } catch (Exception ex) {
            return false;
        }
        // NaN compares false against both bounds, so it must be rejected explicitly.
        if (Double.isNaN(d) || d > maxvalue) {
            return false;
        }
        if (d < minvalue) {
            return false;
        }
        
        return true;
    }
    
    public boolean shouldYieldFocus(JComponent comp) {
        boolean ver = verify(comp);
        if (!ver) {
            Color c = comp.getBackground();
            comp.setBackground(Color.RED);
            InputVerifier v = comp.getInputVerifier();
            // The verifier is detached while the message dialog takes focus, so that focus change
            // cannot run verification on this field again; the range is shown as, e.g., "[0.0,
            // 10.0]".
            comp.setInputVerifier(null);
            JOptionPane.showMessageDialog(comp,
                     SwingUITexts.getString("DecimalTextField.MESSAGE_INVALID_INPUT") + 
                     "[" + minvalue + ", " + maxvalue + "]", 
                      SwingUITexts.getString("DecimalTextField.TITLE_INPUT"),
                      JOptionPane.ERROR_MESSAGE);
            comp.setInputVerifier(v);
            comp.setBackground(c);
        }
        return ver;
    }
}
