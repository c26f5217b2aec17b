package net.sf.talsalix.ui.swing.data;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import net.sf.talsalix.data.ListSelectionDescriptor;
import net.sf.talsalix.data.OptionDescriptor;

/**
 * This is the small option editor for an OptionDescriptor.
 * <p>
 * It allows you to choose from a set of options. Currently it displays a combobox.
 * 
 * @see net.sf.talsalix.data.OptionDescriptor
 * @see net.sf.talsalix.data.ListSelectionDescriptor
 */
class SmallOptionEditor implements DataEditor {

    /** This is the drop-down combo box for this small editor. */
    JComboBox box;

    /** A bit redundant, but this is the list of options in an Object array. */
    Object[] options;

    /** This is the label for this small option set. */
    String title;

    /** The description for this small option set. */
    String tooltip;

    /**
     * Create a new editor based on the OptionDescriptor.
     * 
     * @param od
     *            The OptionDescriptor.
     */
    public SmallOptionEditor(final OptionDescriptor od) {
        options = od.getOptions();
        title = od.getName();
        tooltip = od.getDescription();

        // A combo box built from a non-empty array starts with the first item selected. getValue
        // therefore returns 0, not null, until something else is chosen.
        box = new JComboBox(options);
    }

    /**
     * Create a new editor based on the ListSelectionDescriptor.
     * 
     * @param lsd
     *            The ListSelectionDescriptor.
     * @param renderer
     *            The renderer for the combo box, or null for the default one.
     */
    public SmallOptionEditor(final ListSelectionDescriptor lsd, final ListCellRenderer renderer) {
        options = lsd.getObjects();
        title = lsd.getName();
        tooltip = lsd.getDescription();

        box = new JComboBox(options);
        if (renderer != null) {
            // A null renderer keeps the combo box's default renderer.
            box.setRenderer(renderer);
        }
    }

    /**
     * Create the component that contains the label and the combo box and return it.
     * 
     * @return The GUI component for this editor.
     */
    @Override
    public JComponent getEditorComponent() {
        // A new panel is built on every call. The combo box can have only one parent, so it moves
        // to the latest panel.
        final JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.LINE_AXIS));

        final JLabel label = new JLabel(title + ":");
        label.setToolTipText(tooltip);
        label.setLabelFor(box);
        label.setAlignmentX(-1f);
        p.add(label);
        p.add(Box.createHorizontalGlue());
        p.add(box);

        return p;
    }

    /**
     * Get the value of the selected option. null identifies that no option is selected.
     * 
     * @return The selected value.
     */
    @Override
    public Object getValue() {
        final int index = getSelectedIndex();

        if (index < 0) {
            return null;
        }

        // The index is returned, not the selected object.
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
    public void setValue(final Object o) {
        int index = -1;

        if (o instanceof Integer) {
            // An Integer is used directly as an index. Negative values are ignored here, and
            // values at or past the option count make setSelectedIndex throw
            // IllegalArgumentException.
            index = ((Integer) o).intValue();
        } else if (o instanceof String) {
            // Options are compared by their toString text, and the first match wins. A null option
            // matches no text.
            index = getIndexForOption(o.toString());
        }

        if (index < 0) {
            // A null, unmatched or negative value leaves the current selection unchanged.
            return;
        }

        box.setSelectedIndex(index);
    }

    /**
     * Get the index of the selected option.
     * 
     * @return The index of the option, or -1 if no option is selected.
     */
    protected int getSelectedIndex() {
        // Returns -1 only when the box has no selection, for example when the options are empty.
        return box.getSelectedIndex();
    }

    /**
     * Get the index for the given selection string.
     * 
     * @param option
     *            The selection to get the index for.
     * @return The index or -1 if not found.
     */
    protected int getIndexForOption(final String option) {
        for (int i = 0; i < options.length; i++) {
            if (options[i] != null && options[i].toString().equals(option)) {
                return i;
            }
        }

        return -1;
    }

}
