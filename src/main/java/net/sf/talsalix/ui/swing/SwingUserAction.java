package net.sf.talsalix.ui.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.sf.talsalix.actions.EnabledStateChangeListener;
import net.sf.talsalix.actions.UserAction;

/** This class provides adapter facilities to use a UserAction
 * as a JAction for Swing U/I elements.
 */
public class SwingUserAction extends AbstractAction implements EnabledStateChangeListener {
    /** The Action property to store the Swing icon.
     */
    public static final String KEY_SWING_ICON = "net.sf.talsalix.ui.swing.SwingUserAction.swingicon";

    private UserAction action;
    
    /** Create a new adapter.
     * @param ua The UserAction instance to adapt.
     */
    public SwingUserAction(UserAction ua) {
        action = ua;
        // The caption serves as both the button text and the tooltip.
        putValue(NAME, action.getValue(UserAction.CAPTION));
        putValue(SHORT_DESCRIPTION, action.getValue(UserAction.CAPTION));
        putValue(SMALL_ICON, action.getValue(KEY_SWING_ICON));
        setEnabled(action.isEnabled());
        // The initial enabled state is copied above; this listener keeps later changes of the
        // UserAction mirrored on the Swing side.
        action.addEnabledStateChangeListener(this);
    }

    /** @return the UserAction this adapter wraps */
    public UserAction getUserAction() {
        return action;
    }

    public void actionPerformed(ActionEvent e) {
        // action is triggered - do it!
        action.execute();
    }

    public void enabledStateChanged(UserAction source) {
        // keep our enabled state synchronized with the source
        setEnabled(source.isEnabled());
    }
}
