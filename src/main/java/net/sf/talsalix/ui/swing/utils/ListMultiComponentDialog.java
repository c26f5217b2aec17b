package net.sf.talsalix.ui.swing.utils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import net.sf.talsalix.PlatformTexts;

/**
 * A utility dialog that combines a list and a set of components.<br>
 * Selecting a component in the list will show the associated component.<br>
 * This dialog is used for editing.
 */
public class ListMultiComponentDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	protected JPanel listPane;
	protected JPanel controlPane;
	protected JPanel cardPane;
	protected CardLayout cardLayout;
	protected JList list;
	protected JButton okButton;
	/**
	 * Creates a new modal dialog for editing of editor windows.
	 *
	 * @param owner The parent frame
	 * @param title The window title
	 * @param components The components to edit
	 * @param prototype An additional component added to the cards; its name is used as list prototype cell value
	 *
	 * @throws HeadlessException
	 */
	public ListMultiComponentDialog(Frame owner, String title, Component[] components, Component prototype) throws HeadlessException {
		super(owner, title, true);

		// The title-bar close button does nothing; only OK disposes the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		cardLayout = new CardLayout();
		cardPane = new JPanel(cardLayout);
		cardPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.LEADING));
		wrapper.add(cardPane);

		okButton = new JButton(PlatformTexts.getString("Common.CAPTION_OK"));
		okButton.addActionListener(this);

		controlPane = new JPanel();
		controlPane.setLayout(new BoxLayout(controlPane, BoxLayout.LINE_AXIS));
		controlPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		controlPane.add(Box.createHorizontalGlue());
		controlPane.add(okButton);

		listPane = new JPanel(new BorderLayout());
		listPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		getContentPane().add(controlPane, BorderLayout.PAGE_END);
		getContentPane().add(wrapper, BorderLayout.CENTER);
		getContentPane().add(listPane, BorderLayout.LINE_START);

		list = new JList();
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getSource() == list) {
					int index = list.locationToIndex(e.getPoint());
					// Cards are keyed by their list index as a string. The card count includes the
					// prototype, so it is one higher than the list length when a prototype is
					// given.
					if (index >= 0 && index < cardPane.getComponentCount()) {
						cardLayout.show(cardPane, String.valueOf(index));
					}
				}
			}
		});
		JScrollPane scrollPane = new JScrollPane(list);
		scrollPane.setPreferredSize(new Dimension(220, wrapper.getHeight()));
		listPane.add(scrollPane, BorderLayout.CENTER);

		// Cards must be added before pack(), because CardLayout sizes to the largest card.
		setupComponents(components, prototype);

		pack();

		// Positioned after pack() because suggestLocation uses the final size.
		setLocation(GUIUtils.suggestLocation(this, owner));
	}
	/**
	 * Subclasses may override this to implement processing of the initial components and the prototype.<br>
	 * The default implementation just adds the given components and the prototype.
	 * @param components
	 * @param prototype
	 */
	protected void setupComponents(Component[] components, Component prototype) {
		if (prototype != null) {
			// The prototype gets a non-numeric key by default, so list clicks don't reach it.
			cardPane.add(prototype, prototype.getName() == null ? "Prototype" : prototype.getName());
		}
		if (components != null) {
			DefaultListModel model = new DefaultListModel();
			for (int i = 0; i < components.length; i++) {
				Component component = components[i];
				// The list shows the component name, but the card key is always the index, so
				// duplicate names still map to distinct cards.
				String name = component.getName() == null ? String.valueOf(i) : component.getName();
				cardPane.add(component, String.valueOf(i));
				model.addElement(name);
			}
			list.setModel(model);
		}
		// Cell size is taken from the prototype's name instead of measuring every entry. With a
		// null value, each entry is measured.
		list.setPrototypeCellValue(prototype == null ? null : prototype.getName());
		// show the first card without touching the list selection
		try {
			// Any exception here is ignored. CardLayout initially shows the first card added,
			// which is the prototype when one was given.
			cardLayout.show(cardPane, "0");
		} catch (Exception e) {}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			// Only the OK button is registered with this listener.
			dispose();
		}
	}

}
