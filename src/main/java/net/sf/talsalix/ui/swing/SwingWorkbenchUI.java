package net.sf.talsalix.ui.swing;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;

import net.sf.talsalix.plugin.ActivePlugIn;
import net.sf.talsalix.ui.WorkbenchUI;
import net.sf.talsalix.ui.swing.data.DataEditorFactory;

/** Base interface for a Swing-based Workbench user interface.
 * Adds Swing-specific extensions to the generic WorkbenchUI interface.
 * 
 */
public interface SwingWorkbenchUI extends WorkbenchUI, ActivePlugIn {
    /** Show the given Component inside the Workbench.
     * Implementations may display this Component inside a new tab
     * or a window.
     * @param c The Component to display.
     * @param title A short name of this Component (maybe shown in the tab header).
     */
    public void displayComponent(Component c, String title);

    /** Register a DataEditorFactory implementation.
     * @param fa The DataEditorFactory to register.
     */
    public void addDataEditorFactory(DataEditorFactory fa);

    /** Unregister a DataEditorFactory implementation.
     * @param fa The DataEditorFactory to unregister.
     */
    public void removeDataEditorFactory(DataEditorFactory fa);

    /** Get the top-level frame instance.
     * @return The Frame.
     */
    public Frame getFrame();

    /** Set the icon image of the top-level frame.
     * @param img The image to set as the icon.
     */
    public void setIconImage(Image img);
}
