package net.sf.talsalix.ui.swing.data;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This is an editor for large text fields (multi-lined).
 */
class TextDataEditor extends JPanel implements DataEditor {
    /** Needed for Serializable */
    private static final long serialVersionUID = 1L;

    /** The text area that receives the string. */
    JTextArea area;

    /**
     * Create a new editor for long pieces of text.
     * 
     * @param name
     *            The label for this data item.
     * @param desc
     *            The description for this data item.
     */
    public TextDataEditor(String name, String desc) {
        setLayout(new BorderLayout());

        // Six rows by 25 columns sets the preferred size of the area.
        area = new JTextArea(6, 25);
        area.setMaximumSize(area.getPreferredSize());

        JLabel label = new JLabel(name + ":");
        label.setToolTipText(desc);
        label.setLabelFor(area);
        label.setAlignmentY(TOP_ALIGNMENT);

        add(label, BorderLayout.PAGE_START);
        // The scroll pane lets text longer than the visible rows scroll instead of growing the
        // panel.
        add(new JScrollPane(area), BorderLayout.CENTER);
    }

    /**
     * Get the value of this editor.
     * 
     * @return The text.
     */
    @Override
    public Object getValue() {
        return area.getText();
    }

    /**
     * Set the text that is displayed in this editor.
     * 
     * @param o
     *            The text. If this is not a string, its string representation is used; null clears the text.
     */
    @Override
    public void setValue(Object o) {
        area.setText(o == null ? "" : o.toString());
        // Moving the caret to the start scrolls the view to the first line. Otherwise the scroll
        // pane may keep the view at the end of long text.
        area.setCaretPosition(0);
    }

    /**
     * Get the component used by this editor.
     * 
     * @return The editor component (this in this case).
     */
    @Override
    public JComponent getEditorComponent() {
        return this;
    }

}
