/*
 * Builds a modal dialog over the workbench frame that shows the workbench's base title in bold
 * 16-point type above a version line, with an OK button that disposes it. The constructor lays out
 * and packs the dialog but does not show it.
 */
package net.sf.talsalix.ui.swing;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sf.talsalix.PlatformTexts;
import net.sf.talsalix.ui.UITexts;

/** The about box of the workbench: its title and version, closed by OK.
  */
public class WorkbenchUI_AboutBox extends JDialog {
	private static final long serialVersionUID = 1L;

	/** Creates the modal about box on the workbench frame.
	  * @param ui the workbench
	  */
	public WorkbenchUI_AboutBox(AbstractSwingWorkbenchUI ui) {
		// The true makes the dialog modal, so once shown it blocks the other windows until OK
		// disposes it.
		super(ui, UITexts.getString("CommonUI.CAPTION_ABOUT"), true);
		JLabel title = new JLabel(ui.baseTitle, JLabel.CENTER);
		title.setFont(title.getFont().deriveFont(Font.BOLD, 16f));
		JLabel version = new JLabel("Version " + ui.getVersion(), JLabel.CENTER);
		JButton ok = new JButton(PlatformTexts.getString("Common.CAPTION_OK"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);
		JPanel cp = (JPanel) getContentPane();
		cp.setLayout(new BorderLayout(10, 10));
		cp.setBorder(BorderFactory.createEmptyBorder(20, 30, 10, 30));
		cp.add(title, BorderLayout.NORTH);
		cp.add(version, BorderLayout.CENTER);
		cp.add(buttons, BorderLayout.SOUTH);
		// Enter presses OK as well.
		getRootPane().setDefaultButton(ok);
		// Sizes the dialog to its parts, so it must follow their adding.
		pack();
	}
}
