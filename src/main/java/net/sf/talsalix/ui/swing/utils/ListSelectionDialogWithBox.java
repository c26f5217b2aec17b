package net.sf.talsalix.ui.swing.utils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.ListCellRenderer;

/**
 * List selection dialog with a checkbox at the bottom.
 */
public class ListSelectionDialogWithBox extends ListSelectionDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates this dialog.
	 *
	 * @param owner
	 * @param title
	 * @param message
	 * @param tooltip
	 * @param data
	 * @param box
	 */
	public ListSelectionDialogWithBox(JDialog owner, String title, String message, String tooltip, List<?> data, JCheckBox box) {
		// A null renderer leaves JList's default renderer in place.
		super(owner, title, message, tooltip, data, null);
		// A 5-pixel top gap separates the box from the list.
		box.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		// The box is added after the superclass has already packed and placed the dialog, so each
		// constructor packs and positions it again.
		mainPane.add(box, BorderLayout.SOUTH);
		pack();
		// Placed relative to the nearest owning Frame, not relative to the dialog owner itself.
		setLocation(GUIUtils.suggestLocation(this, GUIUtils.getParentFrame(this)));
	}
	/**
	 * Creates this dialog.
	 *
	 * @param owner
	 * @param title
	 * @param message
	 * @param tooltip
	 * @param data
	 * @param box
	 */
	public ListSelectionDialogWithBox(Frame owner, String title, String message, String tooltip, List<?> data, JCheckBox box) {
		super(owner, title, message, tooltip, data, null);
		box.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		mainPane.add(box, BorderLayout.SOUTH);
		pack();
		// The Frame owner is used directly for centring.
		setLocation(GUIUtils.suggestLocation(this, owner));
	}
	/**
	 * Creates this dialog. Additionally, the renderer used to show the list contents can
	 * be supplied.
	 *
	 * @param owner
	 * @param title
	 * @param message
	 * @param tooltip
	 * @param data
	 * @param box
	 * @param renderer
	 */
	public ListSelectionDialogWithBox(Frame owner, String title, String message, String tooltip, List<?> data, JCheckBox box, ListCellRenderer renderer) {
		super(owner, title, message, tooltip, data, renderer);
		box.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		mainPane.add(box, BorderLayout.SOUTH);
		pack();
		setLocation(GUIUtils.suggestLocation(this, owner));
	}
	/**
	 * Creates this dialog. Additionally, the renderer used to show the list contents can
	 * be supplied.
	 *
	 * @param owner
	 * @param title
	 * @param message
	 * @param tooltip
	 * @param data
	 * @param box
	 * @param renderer
	 */
	public ListSelectionDialogWithBox(JDialog owner, String title, String message, String tooltip, List<?> data, JCheckBox box, ListCellRenderer renderer) {
		super(owner, title, message, tooltip, data, renderer);
		box.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		mainPane.add(box, BorderLayout.SOUTH);
		pack();
		setLocation(GUIUtils.suggestLocation(this, GUIUtils.getParentFrame(this)));
	}
}
