/*
 * A check box that is itself the editor, exchanging its selected state as a Boolean value.
 */
package net.sf.talsalix.ui.swing.data;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

class BooleanDataEditor extends JCheckBox implements DataEditor {

    private static final long serialVersionUID = 1L;
	
	public BooleanDataEditor(String text, String desc) {
		super(text);
		setToolTipText(desc);
	}


    public Object getValue() {
        return new Boolean(isSelected());
    }

    public void setValue(Object o) {
        // Accepts only a Boolean; any other type fails the cast.
        setSelected( ((Boolean) o).booleanValue() );
    }
    
    public JComponent getEditorComponent() {
        return this;
    }
}
