package net.sf.talsalix.ui.swing.data;

import javax.swing.JComponent;

/**
 * Defines methods common for all data editor classes (string, number, ...).
 */
public interface DataEditor {
    /**
     * Returns the Component representing the editor. Must return <b>this</b>.
     *
     * @return the component
     */
    JComponent getEditorComponent();

    /**
     * Gets the value from the editor component.
     *
     * @return the value
     */
    Object getValue();

    /**
     * Sets the displayed value for the editor component.
     *
     * @param o value
     */
    void setValue(Object o);
}
