package net.sf.talsalix.ui.swing.data;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This editor manages string data. It displays the string in a text field with an appropriate label.
 */
class StringDataEditor extends JPanel implements DataEditor {
    /** Needed for Serializable */
    private static final long serialVersionUID = 1L;

    /** The text field in which the string will be viewed/edited. */
    JTextField field;

    /**
     * Create a new string data editor.
     * 
     * @param name
     *            The name of the data item being edited.
     * @param desc
     *            The description for the data item being edited.
     */
    public StringDataEditor(String name, String desc) {
        // Label, glue and field are laid out in one row.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        field = new JTextField(25);
        // Pinning the maximum to the preferred size keeps the field from stretching. The glue
        // takes the spare width.
        field.setMaximumSize(field.getPreferredSize());

        JLabel label = new JLabel(name + ":");
        label.setToolTipText(desc);
        label.setLabelFor(field);

        add(label);
        add(Box.createHorizontalGlue());
        add(field);

    }

    /**
     * Get the string value from this editor.
     * 
     * @return The string value for this editor.
     */
    @Override
    public Object getValue() {
        // Never null; an empty field gives "".
        return field.getText();
    }

    /**
     * Set the default value for this editor.
     * 
     * @param o
     *            The default value. If this is not a string, the string representation of this object will be used as
     *            an edit value.
     */
    @Override
    public void setValue(Object o) {
        // Null clears the field instead of showing "null".
        field.setText(o == null ? "" : o.toString());
    }

    /**
     * Get the component for editing this string.
     * 
     * @return The editor component (this in this case).
     */
    @Override
    public JComponent getEditorComponent() {
        return this;
    }

}
