package net.sf.talsalix.ui.swing.plugin;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JOptionPane;

import net.sf.talsalix.plugin.PlugInUtils;
import net.sf.talsalix.ui.swing.utils.HTMLViewPanel;

/**
 * A helper class to add doubleclick behaviour to a JList to display the short description and the long
 * description of the plug-in.
 */
public class PlugInDescriptionMouseListener extends MouseAdapter {
	JList list;

	/**
	 * Constructor.
	 * @param list The JList on which this helper will be used.
	 */
	public PlugInDescriptionMouseListener(JList list) {
		super();
		this.list = list;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if ((e.getClickCount() == 2) && (e.getButton() == MouseEvent.BUTTON1)) {
			// dblclick on list element? then display description.
			Object value = list.getSelectedValue();
			// Both stay empty when nothing is selected, so a double click still opens the dialog,
			// only with blank text.
			String briefDesc = "";
			String longDesc = "";

			if (value != null) {
				// The cast is needed so the Class overloads of PlugInUtils are called; any other
				// value goes to the Object overloads.
				if (value instanceof Class) {
					Class<?> c = (Class<?>) value;
					briefDesc = PlugInUtils.getBriefDescription(c);
					longDesc = PlugInUtils.getLongDescription(c);
				} else {
					briefDesc = PlugInUtils.getBriefDescription(value);
					longDesc = PlugInUtils.getLongDescription(value);
				}
			}

			HTMLViewPanel panel = new HTMLViewPanel(briefDesc, longDesc);
			// Fixed preferred size of 400 by 300 for the description panel, whatever the text
			// length.
			panel.setPreferredSize(new Dimension(400, 300));
			JOptionPane.showMessageDialog(list, panel, panel.getTitle(), JOptionPane.PLAIN_MESSAGE, null);
		}
	}
}
