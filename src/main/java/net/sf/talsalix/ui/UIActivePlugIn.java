package net.sf.talsalix.ui;

import java.awt.Component;

import javax.swing.Icon;

import net.sf.talsalix.plugin.ActivePlugIn;

/**
 * Provides the base methods for a PlugIn that gets its own tab.
 */
public interface UIActivePlugIn extends ActivePlugIn {
    /**
     * Provides an icon that will represent the PlugIn inside the tab or a toolbar.
     *
     * @return an Icon instance
     */
    public Icon getIcon();

    /**
     * Create the Component that will be the top-component in the tab.
     *
     * @return the UI component
     */
    public Component createFunctionalityUI();
}
