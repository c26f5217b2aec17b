package net.sf.talsalix.ui.swing.utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Mouse listener that sets a status bar tool tip string on mouse enter.<br>
 * On mouse exit, the tip is set to an empty string.
 */
public abstract class TipDisplayMouseListener extends MouseAdapter {
	/**
	 * Sets the status bar's tip string depending on the tool tip of the component.
	 */
	public void mouseEntered(MouseEvent e) {
		// getComponentTip may return null when the component has no tooltip.
		setTip(getTip(e.getSource()));
	}
	/**
	 * Sets the status bar's tip string to an empty string.
	 */
	public void mouseExited(MouseEvent e) {
		// Always clears the tip, whatever was set on entry.
		setTip("");
	}
	/**
	 * Subclasses can override this to control the rendering of the tool tip.
	 * @param comp The component to display a status bar tip for
	 * @return The tip string
	 */
	protected String getComponentTip(JComponent comp) {
		return comp.getToolTipText();
	}
	protected String getTip(Object source) {
		String tip = "";
		// Sources that are not JComponents give an empty tip.
		if (source instanceof JComponent) {
			tip = getComponentTip((JComponent)source);
		}
		return tip;
	}
	/**
	 * Abstract routine to implement setting of the tip.
	 *
	 * @param tip The tip text to set.
	 */
	protected abstract void setTip(String tip);
}
