package net.sf.talsalix.ui.swing.data;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

import net.sf.talsalix.data.ListSelectionDescriptor;
import net.sf.talsalix.ui.swing.utils.ListView;

/**
 * This class defines a simple list view editor.
 */
class ListSelectionEditor implements DataEditor {
    /** The view that contains the list of objects. */
    ListView view;

    /**
     * Create a list of objects for selection.
     * 
     * @param data
     *            The list selection data item.
     * @param renderer
     *            The renderer for the list cells.
     */
    public ListSelectionEditor(ListSelectionDescriptor data, ListCellRenderer renderer) {
        // Create the list in object format, setting any objects with
        // null values to ""
        List<Object> objects = new ArrayList<Object>();
        // Null entries become "", so the list never holds null. To select such an entry, pass ""
        // to setValue.
        for (int i = 0; i < data.getObjects().length; i++) {
            Object o = data.getObjects()[i];
            objects.add(o == null ? "" : o);
        }

        view = new ListView(data.getName(), data.getDescription(), objects, renderer, false);
    }

    /**
     * Get the object that is currently selected in the list.
     * 
     * @return The selected object.
     */
    @Override
    public Object getValue() {
        // Null when nothing is selected.
        return view.getList().getSelectedValue();
    }

    /**
     * Set the default object in the list.
     * 
     * @param o
     *            The object to select.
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
