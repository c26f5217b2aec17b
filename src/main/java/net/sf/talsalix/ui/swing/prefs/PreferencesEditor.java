package net.sf.talsalix.ui.swing.prefs;

import java.util.prefs.BackingStoreException;

import javax.swing.JComponent;

/**
 * A Preferences Editor is used to provide a user interface to 
 * the Java Preferences API. It provides a visual component, which
 * can be used to edit preferences as well as a method to store
 * the edited values.
 */
public interface PreferencesEditor {
	
		/**
		 * Shown as one tab; the tab is named by getTitle.
		 */
		public JComponent getEditorComponent();
	
		/**
		 * Called only after getEditorComponent has built the component.
		 */
		public void savePreferences() throws BackingStoreException;
	
		public String getTitle();
	
}
