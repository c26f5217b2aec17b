package net.sf.talsalix.ui.swing.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import net.sf.talsalix.PlatformTexts;
import net.sf.talsalix.ui.swing.SwingUITexts;

/**
 * List selection dialog.<br>
 * Lets the user pick one item from a list; the chosen index is available
 * via getSelectedIndex() after the dialog was closed.
 */
public class ListSelectionDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	Action okAction, cancelAction;
	JButton okButton, cancelButton;
	protected JPanel buttonPane;
	protected ListView listView;
	protected JPanel mainPane;
	/** Index of selected string in list */
	int selected;

	/**
	 * Creates a modal dialog with the given title, containing the given message.
	 * @param title dialog title
	 * @param message message above the list
	 * @param tooltip tooltip for the message, if not null
	 * @param options data objects shown in the list
	 */
	public ListSelectionDialog(Dialog owner, String title, String message, String tooltip, List<?> options, ListCellRenderer renderer) throws HeadlessException {
		super(owner, title, true);
		init(options, message, tooltip, renderer);
	}
	/**
	 * Creates a modal dialog with the given title, containing the given message.
	 * @param title dialog title
	 * @param message message above the list
	 * @param tooltip tooltip for the message, if not null
	 * @param options data objects shown in the list
	 */
	public ListSelectionDialog(Frame owner, String title, String message, String tooltip, List<?> options, ListCellRenderer renderer) throws HeadlessException {
		super(owner, title, true);
		init(options, message, tooltip, renderer);
	}
	void init(List<?> options, String message, String tooltip, ListCellRenderer renderer) {
		// Closing from the title bar does nothing. Only OK, Cancel and a double click dispose the
		// dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// Single selection only, so one index is enough.
		listView = new ListView(message, tooltip, options, renderer, false);

		final JList list = listView.getList();
		// Used as the parent of the no-selection message.
		final Component comp = this;
		okAction = new AbstractAction(PlatformTexts.getString("Common.CAPTION_OK")) {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				selected = list.getSelectedIndex();
				// OK with nothing selected keeps the dialog open and only shows a message.
				if (selected < 0) {
					JOptionPane.showMessageDialog(
						comp,
						SwingUITexts.getString("ListSelectionDialog.MESSAGE_NO_SELECTION"),
						PlatformTexts.getString("ListSelectionDialog.TITLE_NO_SELECTION"),
						JOptionPane.PLAIN_MESSAGE
					);
				} else {
					dispose();
				}
			}
		};
		cancelAction = new AbstractAction(PlatformTexts.getString("Common.CAPTION_CANCEL")) {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				// Cancel always reports -1.
				selected = -1;
				dispose();
			}
		};
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					// Unlike OK, a double click closes without checking, so an empty list can
					// still report -1.
					if (e.getClickCount() == 2) {
						selected = list.getSelectedIndex();
						dispose();
					}
				}
			}
		});
		okButton = new JButton(okAction);
		cancelButton = new JButton(cancelAction);

		buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPane.add(okButton);
		buttonPane.add(cancelButton);

		mainPane = new JPanel(new BorderLayout());
		mainPane.add(listView, BorderLayout.CENTER);
		mainPane.setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 10));

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		getContentPane().add(mainPane, BorderLayout.CENTER);

		pack();

		// Owned windows report their owner as parent, so this finds the nearest owning Frame,
		// possibly through an owning dialog.
		setLocation(GUIUtils.suggestLocation(this, GUIUtils.getParentFrame(this)));
	}
	/**
	 * Returns the selected index, or a negative number if no selection was chosen.
	 * @return The selected index
	 */
	public int getSelectedIndex() {
		// Holds 0 until OK, Cancel or a double click sets it.
		return selected;
	}
}
