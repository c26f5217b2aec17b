package net.sf.talsalix.ui.swing.data;

import java.util.Arrays;

import javax.swing.JComponent;

import net.sf.talsalix.data.PlugInClassListSelectionDescriptor;
import net.sf.talsalix.ui.swing.SwingUITexts;
import net.sf.talsalix.ui.swing.plugin.PlugInDescriptionMouseListener;
import net.sf.talsalix.ui.swing.plugin.PlugInRenderer;
import net.sf.talsalix.ui.swing.utils.ListView;

/**
 * This class defines a list selection editor for plug-ins.
 */
class PlugInListSelectionEditor implements DataEditor {
    /** The view that contains the plug-in list. */
    ListView view;

    /**
     * Create a list of plug-ins for selection.
     * 
     * @param data
     *            The plug-in list data item.
     */
    public PlugInListSelectionEditor(PlugInClassListSelectionDescriptor<?> data) {
        // Unlike the plain list editor, null entries are not replaced here. The plug-in objects
        // are listed as they come.
        view = new ListView(data.getName(), data.getDescription(), Arrays.asList(data.getObjects()),
            new PlugInRenderer(SwingUITexts.getString("PlugInListView.TEXT_VIEW_PLUG_IN_DESCRIPTION")), false);

        // The listener is attached to the list itself, so it reacts to clicks on list entries.
        view.getList().addMouseListener(new PlugInDescriptionMouseListener(view.getList()));
    }

    /**
     * Get the plug-in that is currently selected in the list.
     * 
     * @return An instance of the selected plug-in.
     */
    @Override
    public Object getValue() {
        // Null when nothing is selected.
        return view.getList().getSelectedValue();
    }

    /**
     * Set the default plug-in in the list.
     * 
     * @param o
     *            The plug-in to select.
     */
    @Override
    public void setValue(Object o) {
        // The match uses equals, and the list scrolls to the match. A null or unmatched value
        // clears the selection.
        view.getList().setSelectedValue(o, true);
    }

    /**
     * Get the editor component.
     * 
     * @return The view.
     */
    @Override
    public JComponent getEditorComponent() {
        return view;
    }

}
