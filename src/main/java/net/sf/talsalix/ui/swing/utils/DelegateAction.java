package net.sf.talsalix.ui.swing.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;

import net.sf.talsalix.actions.AbstractUserAction;
import net.sf.talsalix.ui.swing.SwingUserAction;

/**
 * A user action that delegates work to an action listener.
 */
public class DelegateAction extends AbstractUserAction {
	/**
	 * Called on every execute(); the constructors accept it without a null check.
	 */
	ActionListener delegate;

	public DelegateAction(String name, String tooltip, Icon icon, ActionListener delegate) {
		super(name, tooltip);
		putValue(SwingUserAction.KEY_SWING_ICON, icon);
		this.delegate = delegate;
	}
	/**
	 * The tooltip defaults to the name.
	 */
	public DelegateAction(String name, ActionListener delegate) {
		this(name, name, null, delegate);
	}
	public DelegateAction(String name, Icon icon, ActionListener delegate) {
		this(name, name, icon, delegate);
	}
	public DelegateAction(String name, String tooltip, ActionListener delegate) {
		this(name, tooltip, null, delegate);
	}
	/**
	 * Each run builds a new event with this action as source, id 0 and the current caption as
	 * command, so a renamed action reports its new name.
	 */
	public void execute() {
		delegate.actionPerformed(new ActionEvent(this, 0, (String)getValue(CAPTION)));
	}
}
