/*
 * Shows one component per preferences editor, each named with the editor's title, and adds a
 * cancel button next to the inherited OK button. OK saves every editor in array order and closes
 * the dialog. If saving fails, the user is asked whether to close anyway. Cancel closes without
 * saving.
 */
package net.sf.talsalix.ui.swing.prefs;

import java.awt.Component;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.util.prefs.BackingStoreException;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

import net.sf.talsalix.PlatformTexts;
import net.sf.talsalix.ui.swing.SwingUITexts;
import net.sf.talsalix.ui.swing.utils.GUIUtils;
import net.sf.talsalix.ui.swing.utils.TabMultiComponentDialog;

/**
 * A Dialog to edit a user preference for several categories.
 */
public class TabPreferencesDialog extends TabMultiComponentDialog {

	private static final long serialVersionUID = 1L;
	
	protected JButton cancelButton = new JButton(
				PlatformTexts.getString("Common.CAPTION_CANCEL")); //$NON-NLS-1$
	protected PreferencesEditor[] editors;
	
	public TabPreferencesDialog(Frame owner,
															String title,
														PreferencesEditor[] editors,
															Icon icon)
																	throws HeadlessException {
		// No components are passed here. The setupComponents override skips a null array, and the
		// real components are set up below once the editors are known.
		super(owner, title, null, icon);
		cancelButton.addActionListener(this);
		controlPane.add(Box.createHorizontalStrut(5));
		controlPane.add(cancelButton);
		this.editors = editors;
		
		Component[] comps = new Component[this.editors.length];
		for(int i=0; i < this.editors.length; i++) {
			// Each editor's getEditorComponent is called exactly once here, which creates the
			// fields its savePreferences later reads.
			comps[i] = this.editors[i].getEditorComponent();
			comps[i].setName(this.editors[i].getTitle());
		}
		
		setupComponents(comps);
		pack();
		setLocation(GUIUtils.suggestLocation(this, owner));		
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==okButton){
				try	{
					// dispose runs only if every save succeeded.
					save();
					dispose();
				} catch (Exception ex) {
					// Yes closes the dialog anyway. No keeps it open so the user can try OK again.
					int o = JOptionPane.showConfirmDialog(
						this,  SwingUITexts.getString("TabPreferencesDialog.MESSAGE_COULD_NOT_SAVE") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
							ex.toString() + "\n" + //$NON-NLS-1$
							PlatformTexts.getString("TabPreferencesDialog.QUERY_EXIT"),  //$NON-NLS-1$
							SwingUITexts.getString("TabPreferencesDialog.TITLE_SAVING"), //$NON-NLS-1$
							JOptionPane.YES_NO_OPTION);
					ex.printStackTrace();
					if (o == JOptionPane.YES_OPTION) dispose();
				}			
		 } else if (e.getSource()== cancelButton) {
			dispose();
		 }
	}
	
	protected void setupComponents(Component[] comps) {
		if (comps != null)
			super.setupComponents(comps);
	}

	/**
	 * Saving stops at the first editor that throws. Editors before it have already flushed, and
	 * those after it are not saved.
	 */
	protected void save() throws BackingStoreException {
		for(int i=0; i < editors.length; i++) {
			editors[i].savePreferences();
		}
	}
	
}
