package net.sf.talsalix.ui.swing.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import net.sf.talsalix.PlatformTexts;

/**
 * A utility dialog that shows a set of components in tabs, each titled by its component's name.<br>
 * This dialog is used for editing.
 */
public class TabMultiComponentDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	protected JTabbedPane tabbedPane;
	protected JPanel controlPane;
	protected JButton okButton;
	protected Icon icon;
	/**
	 * Creates a new modal dialog for editing of editor windows.
	 *
	 * @param owner The parent frame
	 * @param title The window title
	 * @param components The components to edit
	 * @param icon The icon of each tab, or null
	 *
	 * @throws HeadlessException
	 */
	public TabMultiComponentDialog(Frame owner, String title, Component[] components, Icon icon) throws HeadlessException {
		super(owner, title, true);
		this.icon = icon;

		tabbedPane = new JTabbedPane();
		tabbedPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		okButton = new JButton(PlatformTexts.getString("Common.CAPTION_OK"));
		okButton.addActionListener(this);

		controlPane = new JPanel();
		controlPane.setLayout(new BoxLayout(controlPane, BoxLayout.LINE_AXIS));
		controlPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		controlPane.add(Box.createHorizontalGlue());
		controlPane.add(okButton);

		getContentPane().add(controlPane, BorderLayout.PAGE_END);
		getContentPane().add(tabbedPane, BorderLayout.CENTER);

		setupComponents(components);

		pack();
		setLocation(GUIUtils.suggestLocation(this, owner));
	}
	/**
	 * Subclasses may override this to implement processing of the initial components.<br>
	 * The default implementation adds a tab for each component.
	 * @param components
	 */
	protected void setupComponents(Component[] components) {
		for (int i = 0; i < components.length; i++) {
			tabbedPane.addTab(components[i].getName(), icon, components[i]);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			dispose();
		}
	}
}
