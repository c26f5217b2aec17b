/*
 * A labelled decimal field for Double values, kept at its preferred width and pushed right by
 * glue.
 */
package net.sf.talsalix.ui.swing.data;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

class DoubleDataEditor extends JPanel implements DataEditor {

    private static final long serialVersionUID = 1L;
	DecimalTextField field;
	
    public DoubleDataEditor(String name, String desc) {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        // The no-argument field has no range verifier, so bad text surfaces only in getValue.
        field = new DecimalTextField();
        field.setColumns(DecimalTextField.DEFAULT_COLUMNS);
        field.setMaximumSize(field.getPreferredSize());
        JLabel label = new JLabel(name + ":");  //$NON-NLS-1$
        label.setToolTipText(desc);
        label.setLabelFor(field);
        add(label);
        add(Box.createHorizontalGlue());
        add(field);
    }

    public Object getValue() {
        // A NumberFormatException here propagates through DataEditPanel.validateInput to the
        // dialog's OK action, which shows it.
        return field.getValue();
    }

    public void setValue(Object o) {
        field.setValue(o);
    }

    public JComponent getEditorComponent() {
        return this;
    }
}
