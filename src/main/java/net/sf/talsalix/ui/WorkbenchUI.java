package net.sf.talsalix.ui;

/** Base interface for a Workbench user interface.
 * 
 */
public interface WorkbenchUI extends PlatformUI {
    /** Sets the "main title" of the Workbench, which will
     * usually be the name of the task the Workbench is used for.
     * @param title The Workbench title.
     */
    public void setWorkbenchTitle(String title);
}
