/*
 * Builds a panel with one row per entry descriptor: a label whose tooltip is the brief text, a
 * text field filled from the stored preference or its default, and a "..." button. All buttons
 * share one listener. For file entries, that listener opens the shared file chooser in file or
 * directory mode and puts the chosen absolute path into the row's field. savePreferences reads the
 * fields back, so getEditorComponent must be called first.
 */
package net.sf.talsalix.ui.swing.prefs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.sf.talsalix.prefs.EntryDescriptor;
import net.sf.talsalix.prefs.FileEntryDescriptor;
import net.sf.talsalix.ui.swing.SwingUITexts;

/**
 * A simple default implementation of the PreferencesEditor interface.
 */
public class DefaultPreferencesEditor implements PreferencesEditor {
		
		/**
		 * These arrays run parallel to entries: index i of labels, fields and buttons belongs to
		 * entries[i]. All three are created in getEditorComponent and are null before that.
		 */
		JLabel[] labels;
		JTextField[] fields;
		JButton[] buttons;
		/**
		 * One chooser is shared by every row and starts in the directory given to the constructor.
		 * Its selection mode is set again before each use.
		 */
		JFileChooser fc;
		Preferences userPrefs;
		EntryDescriptor[] entries;
		String title;	
		
		public DefaultPreferencesEditor(Preferences userprefs, 
																		EntryDescriptor[] entries, 
																		String title, File cwd) {
			fc = new JFileChooser(cwd);
			this.userPrefs = userprefs;
			this.entries = entries;
			this.title = title;
		}
			
		public JComponent getEditorComponent() {
				JPanel panel = new JPanel();
				panel.setLayout(new GridBagLayout());
				
				// The listener finds the clicked row by comparing the event source with each
				// button by identity. A click on a row whose entry is not a FileEntryDescriptor
				// does nothing.
				ActionListener al = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {
								Object src = e.getSource();
								for(int i=0; i < buttons.length; i++) {
									if (src == buttons[i] && entries[i] instanceof FileEntryDescriptor) {
										if (((FileEntryDescriptor)entries[i]).getDirectoriesOnly())
											fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
										else
											fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
										// The entry's description is substituted into the
										// localized template as argument 0.
										String caption = MessageFormat.format(SwingUITexts.getString("DefaultPreferencesEditor.MESSAGE_SELECT"),new Object[] {entries[i].getDescription()});
										if (fc.showDialog(panel, caption) == JFileChooser.APPROVE_OPTION)
										{
											// Only an approved dialog changes the field, and
											// nothing is stored until savePreferences.
											fields[i].setText(fc.getSelectedFile().getAbsolutePath());
										}
									}
								}
						} catch (Exception ex) {
								// Any failure while choosing is reported to the user in a message
								// dialog instead of escaping the event handler.
								ex.printStackTrace();
								JOptionPane.showMessageDialog(panel, ex.getMessage());
						}
					}
				};				
						
				labels = new JLabel[entries.length];
				fields = new JTextField[entries.length];
				buttons = new JButton[entries.length];
				for(int i = 0; i < entries.length; i++) {
					EntryDescriptor ed = entries[i];
					String key = ed.getKey();
					String name = ed.getDescription();
					String def = ed.getDefault();
					String brief = ed.getBrief();
					labels[i] = new JLabel(name + ":");
					labels[i].setToolTipText(brief);
					// The stored value wins, and def is shown only when the key has no value in
					// userPrefs.
					String value = userPrefs.get(key, def);
					fields[i] = new JTextField(value, 30);
					buttons[i] = new JButton("...");
					buttons[i].addActionListener(al);
				}													
												
				// One constraints object is reused for every cell. gridx walks 0, 1, 2 across a
				// row and gridy moves down one per entry, so entries[2] fills row 2.
				GridBagConstraints gbcon = new GridBagConstraints(0,0,1,1,0.0,0.0,
																													GridBagConstraints.WEST,
																													GridBagConstraints.BOTH,
																													new Insets(2,2,2,2),
																													10,2);
				for(int i=0; i < entries.length; i++) {
					gbcon.gridx=0;
					panel.add(labels[i],gbcon);
					gbcon.gridx++;
					panel.add(fields[i],gbcon);
					gbcon.gridx++;
					panel.add(buttons[i],gbcon);
					gbcon.gridy++;
				}
					
				panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
				return panel;
		}
		
		public void savePreferences() throws BackingStoreException {
			for(int i=0; i < entries.length; i++) {
				EntryDescriptor ed = entries[i];
				String key = ed.getKey();
				// This throws if getEditorComponent has not yet created fields.
				String value = fields[i].getText();
				byte type = ed.getType();
				// Only entries of type TYPE_USER are written. The text of the others is ignored and
				// their stored value is left unchanged.
				if (type == EntryDescriptor.TYPE_USER)
					userPrefs.put(key, value);
			}
			// Flushing pushes the puts to the backing store, and its BackingStoreException goes to
			// the caller.
			userPrefs.flush();
		}
		
		public String getTitle() {
			return title;
		}
		
}
