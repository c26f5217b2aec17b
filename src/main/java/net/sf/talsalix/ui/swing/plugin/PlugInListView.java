package net.sf.talsalix.ui.swing.plugin;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import net.sf.talsalix.plugin.PlugInException;
import net.sf.talsalix.plugin.PlugInManager;
import net.sf.talsalix.plugin.PlugInManagerListener;
import net.sf.talsalix.ui.swing.SwingUITexts;

/** This class displays a multiple selection list containing the plugins of a specific type. */
public class PlugInListView extends JPanel implements PlugInManagerListener {

	private static final long serialVersionUID = 1L;

	/** The model of this view. Consists of the plug-in classes connected to this view. */
	PlugInListModel model;

	/** The identifier of this view. This may be the Java-type of Plug-Ins connected to it. */
	String identifier;

	/**
	 * Constructor. This gets the current set of plugins from the manager and the plugin type description.
	 * @param manager The PlugInManager to be observed by this view. The manager's plug-in changes will be displayed
	 *            through this list of plug-ins.
	 * @param id The id of this view. This is usually the PlugIn-type descriptor.
	 */
	public PlugInListView(final PlugInManager manager, final String id) {
		super(new BorderLayout());
		this.identifier = id;
		List<Class<?>> plugins;
		String description;
		
		try {
			// Copied because plugInsChanged clears and refills this list; the manager's own
			// collection is never touched. If the type is unknown, the view starts empty.
			plugins = new ArrayList<Class<?>>(manager.getPlugInList(identifier));
		} catch (PlugInException e) {
			plugins = new ArrayList<Class<?>>();
		}

		try {
			description = manager.getPlugInDescription(identifier);
		} catch (PlugInException e) {
			description = SwingUITexts.getString("PlugInListView.NO_DESCRIPTION");
		}

		// The model keeps this exact list, so later refreshes update it in place.
		this.model = new PlugInListModel(plugins);
		// listen for PlugInChanges

		manager.addListener(this);
		final JList list = new JList(model);
		list.setCellRenderer(new PlugInRenderer(SwingUITexts.getString("PlugInListView.TEXT_VIEW_PLUG_IN_DESCRIPTION")));
		list.addMouseListener(new PlugInDescriptionMouseListener(list));

		Action remove = new AbstractAction() {

			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				int[] rows = list.getSelectedIndices();
				// Rows are sorted and removed from the highest index down. If the manager
				// refreshes this view during a removal, the lower indices still point at the same
				// entries.
				Arrays.sort(rows);

				for (int i = rows.length - 1; i >= 0; i--) {
					try {
						Class<?> c = (Class<?>) model.getElementAt(rows[i]);
						manager.removePlugIn(identifier, c);
					} catch (PlugInException ex) {
						// A failed removal shows its error and the loop goes on with the remaining
						// rows.
						JOptionPane.showMessageDialog(list, ex);
					}
				}

			}

		};

		// Delete fires while the list or something inside it has focus. The key name must match
		// the action map entry on the next line.
		list.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("DELETE"), "remove");
		list.getActionMap().put("remove", remove);

		JLabel label = new JLabel(description);
		label.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		add(label, BorderLayout.PAGE_START);
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	/** {@inheritDoc} */
	public void plugInsChanged(PlugInManager source) {
		try {
			// Fetched before clearing, so a failure leaves the previous entries on screen.
			Collection<Class<?>> plugins = source.getPlugInList(identifier);
			model.data.clear();
			model.data.addAll(plugins);
			// The whole range is reported as changed, so every row is repainted.
			model.fireContentsChanged(this, 0, model.getSize()-1);
		} catch (PlugInException e) {
			// don't change anything then
			// TODO log error
		}
	}

	/** {@inheritDoc} */
	public void plugInTypesChanged(PlugInManager pim) {
		// nothing to do here

	}

	/** Inner class to provide a model for the JList. */
	class PlugInListModel extends AbstractListModel {
		private static final long serialVersionUID = 1L;
		List<Class<?>> data;
	
		PlugInListModel(List<Class<?>> data) {
			this.data = data;
		}
	
		public int getSize() {
			// A null list counts as empty, with no elements.
			if (data == null) {
				return 0;
			}
			return data.size();
		}
	
		public Object getElementAt(int index) {
			if (data == null) {
				return null;
			}
			return data.get(index);
		}
	
		/**
		 * Redeclared here so the enclosing view can call it. The inherited protected method is
		 * reachable only from subclasses.
		 */
		@Override
		protected void fireContentsChanged(Object source, int index0, int index1) {
			super.fireContentsChanged(source, index0, index1);
		}
	}

}
