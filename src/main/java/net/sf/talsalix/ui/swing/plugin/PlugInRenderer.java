package net.sf.talsalix.ui.swing.plugin;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;

import net.sf.talsalix.plugin.PlugInUtils;

/** A simple renderer to display plug-in titles and descriptions in a list. */
public class PlugInRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;
	
	/** The text that appears as tooltip. */
	String tooltipText;

	/** Constructor. 
	 * @param tooltipText The text that will be displayed as tooltip for this component.
	 */
	public PlugInRenderer(String tooltipText) {
		this.tooltipText = tooltipText;
	}

	/** Returns the brief description of the element given. The Objects given should be valid plug-ins.
	 * @param value The value to get the description from.
	 *
	 * @return Description of the value or null if the parameter value is null
	 */
	protected static String getBriefDescription(Object value) {
		// Null gives null, so the default renderer receives a null value for empty cells.
		if (value == null) {
			return null;
		} else {
			String display;
			// Tested before the Class check, so a Class object only reaches the Class overload
			// when it is not itself a valid plug-in.
			if (PlugInUtils.isValidPlugIn(value)) { 
				display = PlugInUtils.getBriefDescription(value);
			} else
			if (value instanceof Class<?>) {
				display = PlugInUtils.getBriefDescription((Class<?>) value);
			} else {
				// Any other object falls back to its class name, so a cell is never left without
				// text.
				display = value.getClass().getName();
			}
			return display;
		}
	}
	
	/** Returns the long description of the element given. The Objects given should be valid plug-ins.
	 * @param value The value to get the description from.
	 * 
	 * @return Another description of the value or NULL if the parameter is null.
	 */
	protected static String getLongDescription(Object value) {
		// Same null rule and order of checks as getBriefDescription.
		if (value == null) {
			return null;
		} else {
			String display;
			// Display plug-ins' long description or class name
			if (PlugInUtils.isValidPlugIn(value)) { 
				display = PlugInUtils.getLongDescription(value);
			} else
			if (value instanceof Class<?>) {
				display = PlugInUtils.getLongDescription((Class<?>) value);
			} else {
				display = value.getClass().getName();
			}
			return display;
		}
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		
		String display = getBriefDescription(value);

		// The description is passed in place of the value, so the default renderer shows that
		// text.
		Component comp = super.getListCellRendererComponent(list, display, index, isSelected, cellHasFocus);

		// Every cell gets the same tooltip, whatever its value.
		if (comp instanceof JComponent) {
			((JComponent) comp).setToolTipText(tooltipText);
		}
		return comp;
	}

}
