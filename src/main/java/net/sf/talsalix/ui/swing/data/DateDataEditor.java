/*
 * A labelled text field that edits a Date as text in the default locale's short date format, kept
 * at its preferred width and pushed right by glue.
 */
package net.sf.talsalix.ui.swing.data;

import java.text.DateFormat;
import java.text.ParseException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class DateDataEditor extends JPanel implements DataEditor {

    private static final long serialVersionUID = 1L;

    JTextField field;
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

    public DateDataEditor(String name, String desc) {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        field = new JTextField(25);
        field.setMaximumSize(field.getPreferredSize());
        JLabel label = new JLabel(name + ":");
        label.setToolTipText(desc);
        label.setLabelFor(field);
        add(label);
        add(Box.createHorizontalGlue());
        add(field);
    }

    public Object getValue() {
        try {
            // Text that fails to parse, including empty text, yields null, which
            // DataEditPanel.applyInput then writes into the holder.
            return df.parse(field.getText());
        } catch (ParseException ex) {
            return null;
        }
    }

    public void setValue(Object o) {
        // Relies on DateFormat.format, which accepts only dates and numbers.
        field.setText(df.format(o));
    }

    public JComponent getEditorComponent() {
        return this;
    }
}
