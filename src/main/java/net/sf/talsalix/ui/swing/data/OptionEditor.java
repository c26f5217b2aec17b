package net.sf.talsalix.ui.swing.data;

import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.sf.talsalix.data.OptionDescriptor;

/**
 * This is the editor for an OptionDescriptor.
 * <p>
 * It allows you to choose from a set of options. Currently it displays radio buttons.
 * 
 * @see net.sf.talsalix.data.OptionDescriptor
 */
class OptionEditor implements DataEditor {
    /** Radio button for each option. */
    JRadioButton[] buttons;

    /** A bit redundant, but this is the list of options in a String array. */
    String[] options;

    /** This is the label for this option set. */
    String title;

    /** The description for this option set. */
    String tooltip;

    /**
     * Create a new editor based on the OptionDescriptor.
     * 
     * @param od
     *            The OptionDescriptor.
     */
    public OptionEditor(OptionDescriptor od) {
        options = od.getOptions();
        title = od.getName();
        tooltip = od.getDescription();

        // Each button has the same index as its option, and getValue relies on this.
        buttons = new JRadioButton[options.length];

        // The group makes the buttons exclusive. At first none is selected, so getValue returns
        // null.
        ButtonGroup bg = new ButtonGroup();

        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new JRadioButton(options[i]);
            bg.add(buttons[i]);
        }
    }

    /**
     * Create the component that contains all of the radio buttons and return it.
     * 
     * @return The GUI component for this editor.
     */
    @Override
    public JComponent getEditorComponent() {
        // A new panel is built on every call. Each button can have only one parent, so the buttons
        // move to the latest panel.
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));

        JLabel label = new JLabel(title);
        label.setToolTipText(tooltip);
        label.setAlignmentX(-1f);
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        p.add(label);

        for (int i = 0; i < buttons.length; i++) {
            p.add(buttons[i]);
        }

        return p;
    }

    /**
     * Get the value of the selected option. null identifies that no option is selected.
     * 
     * @return The selected value.
     */
    @Override
    public Object getValue() {
        int index = getSelectedIndex();

        if (index < 0) {
            return null;
        }

        // The index is returned, not the option text.
        return new Integer(index);
    }

    /**
     * Set the value for the series of option descriptors.
     * 
     * @param o
     *            The default selection. Can be null or it can be an integer or string that references one of the
     *            options.
     */
    @Override
    public void setValue(Object o) {
        int index = -1;

        if (o instanceof Integer) {
            // An Integer is used directly as an index. Negative values are ignored, and values at
            // or past the option count throw ArrayIndexOutOfBoundsException.
            index = ((Integer) o).intValue();
        } else if (o instanceof String) {
            // A String must match an option exactly, including case. With duplicate options, the
            // first match wins.
            index = getIndexForOption(o.toString());
        }

        if (index < 0) {
            // A null, unmatched or negative value leaves the current selection unchanged.
            return;
        }

        buttons[index].setSelected(true);
    }

    /**
     * Get the index of the selected option.
     * 
     * @return The index of the option.
     */
    protected int getSelectedIndex() {
        // Check which option is selected, if an option is not selected, -1 will
        // be returned.
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isSelected()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Get the index for the given selection string.
     * 
     * @param option
     *            The selection to get the index for.
     * @return The index or -1 if not found.
     */
    protected int getIndexForOption(String option) {
        for (int i = 0; i < buttons.length; i++) {
            if (options[i].equals(option)) {
                return i;
            }
        }

        return -1;
    }

}
