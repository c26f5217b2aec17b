package net.sf.talsalix.ui.swing.data;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is the editor for integer data. It uses the IntegerTextField.
 * 
 * @see net.sf.talsalix.ui.swing.data.IntegerTextField
 */
class IntegerDataEditor extends JPanel implements DataEditor {
    /** Needed for Serializable */
    private static final long serialVersionUID = 1L;

    /** The field that receives the integer. */
    IntegerTextField field;

    /**
     * Create a new editor for integer data items.
     * 
     * @param name
     *            The label for this data item.
     * @param desc
     *            The description for this data item.
     */
    public IntegerDataEditor(String name, String desc) {
        // Label, glue and field are laid out in one row.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        field = new IntegerTextField();
        // Six columns is wide enough for typical integers.
        field.setColumns(DecimalTextField.DEFAULT_COLUMNS);
        // Pinning the maximum to the preferred size keeps the field from stretching. The glue
        // absorbs the extra width instead.
        field.setMaximumSize(field.getPreferredSize());

        JLabel label = new JLabel(name + ":");
        label.setToolTipText(desc);
        label.setLabelFor(field);

        add(label);
        add(Box.createHorizontalGlue());
        add(field);

    }

    /**
     * Get the value of this editor.
     * 
     * @return The integer value entered in the field.
     */
    @Override
    public Object getValue() {
        // The field parses its own text, so this throws when the text is empty or is not an
        // integer.
        return field.getValue();
    }

    /**
     * Set the default value of this editor.
     * 
     * @param o
     *            The default value.
     */
    @Override
    public void setValue(Object o) {
        field.setValue(o);
    }

    @Override
    public JComponent getEditorComponent() {
        return this;
    }
}
