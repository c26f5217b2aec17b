package net.sf.talsalix.ui.swing.plugin;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JOptionPane;

import net.sf.talsalix.plugin.ParameterPlugIn;
import net.sf.talsalix.plugin.PlugInUtils;
import net.sf.talsalix.ui.UITexts;
import net.sf.talsalix.ui.swing.data.DataHolderDialog;
import net.sf.talsalix.ui.swing.data.DefaultDataEditorFactory;
import net.sf.talsalix.ui.swing.utils.GUIUtils;

/**
 * A helper class to add doubleclick behaviour to a JList to use as parameter editor.
 */
public class PlugInParameterMouseListener extends MouseAdapter {
	JList list;
	Component parent;

	/**
	 * Constructor.
	 * @param parentComp The component whose frame owns the parameter dialog.
	 * @param list The JList on which this helper will be used.
	 */
	public PlugInParameterMouseListener(final Component parentComp, final JList list) {
		super();
		this.list = list;
		this.parent = parentComp;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if ((e.getClickCount() == 2) && (e.getButton() == MouseEvent.BUTTON1)) {
			// dblclick on list element? then edit its parameters.
			Object value = list.getSelectedValue();
			
			// A double click with no selection does nothing.
			if (value != null) {
				
				// Checked before isValidPlugIn, so a value passing both checks gets the parameter
				// editor.
				if (value instanceof ParameterPlugIn) {
					// value is a ParameterPlugIn?
					// then show the DataHolderDialog for this object.
					ParameterPlugIn p = (ParameterPlugIn) value;

					// The editor dialog is owned by the frame of the parent component, not by the
					// list.
					Frame parentFrame = GUIUtils.getParentFrame(parent);
					DataHolderDialog apd = new DataHolderDialog(parentFrame, p,
							PlugInUtils.getBriefDescription(p), new DefaultDataEditorFactory());
					apd.setVisible(true);
				} else if (PlugInUtils.isValidPlugIn(value)) {
					// simple plug-in:
					JOptionPane.showMessageDialog(list,
							UITexts.getString("CommonUI.NO_PARAMETERS"),
							PlugInUtils.getBriefDescription(value),
							JOptionPane.PLAIN_MESSAGE, null);
				} else {
					// Values that are not plug-ins are named by their class name in the title.
					JOptionPane.showMessageDialog(list,
							UITexts.getString("CommonUI.NOT_A_PLUGIN"),
							value.getClass().getName(),
							JOptionPane.PLAIN_MESSAGE, null);
				}
			}
		}
	}
}
