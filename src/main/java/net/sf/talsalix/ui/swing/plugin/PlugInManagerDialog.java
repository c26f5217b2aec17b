package net.sf.talsalix.ui.swing.plugin;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.sf.talsalix.Platform;
import net.sf.talsalix.plugin.PlugInException;
import net.sf.talsalix.plugin.PlugInFileWriter;
import net.sf.talsalix.plugin.PlugInLoader;
import net.sf.talsalix.plugin.PlugInManager;
import net.sf.talsalix.ui.PlatformUI;
import net.sf.talsalix.ui.swing.SwingUITexts;
import net.sf.talsalix.ui.swing.utils.ListMultiComponentDialog;

/** Swing UI for plug-in management. This dialog displays all plug-in types registered at the PlugInManager given.
  * Each tab of the dialog's frame lists plug-ins of a specific type. There is also functionality to dynamically load
  * new plug-ins and register them to the PlugInManager.
  */
public class PlugInManagerDialog extends ListMultiComponentDialog {
	private static final long serialVersionUID = 1L;
	
	/** Button to add new plug-ins **/
	JButton loadButton;

	/** Save Button to persist the list. */
	JButton saveButton;

	/** The Manager whose list of plug-ins is displayed. */
	PlugInManager manager;
	
	/** The loader to try to load new plug-ins from the manager. */
	PlugInLoader loader;
	
	/** The platform to which notification about the success or failure of this action is sent. */
	Platform platform;
	
	/** The file to which the plug-in list will be stored. */
	File store;
	
	/**
	 * Constructor. This builds the GUI from the data given and uses it's own classes
	 * for most GUI components.
	 * @param pf The Platform this gets its interaction support from to notify the user of problems and other
	 *  interesting events.
	 * @param f The Frame which is the dialogs "owner". This is used as a parameter for the underlying JDialog.
	 * @param mgr The PlugInManager to administrate using this dialog.
	 * @param loader The loader used to load new plug-ins.
	 * @param store The file to store the plug-ins to. Usually a file looking like a normal properties file.
	 */
	public PlugInManagerDialog(final Platform pf, final Frame f, final PlugInManager mgr, final PlugInLoader loader,
			final File store) {

		// The constructor wraps everything so a runtime failure is printed and then rethrown;
		// creation still fails.
		super(f,SwingUITexts.getString("PlugInManagerDialog.TITLE_PLUG_IN_EXTENSIONS"), null, null);
		try {
			this.platform = pf;
			this.manager = mgr;
			this.loader = loader;
			this.store = store;
	
			String[] identifiers = this.manager.getIdentifiers();
			// Raw array because generic arrays cannot be created. Entry i belongs to
			// identifiers[i].
			Collection<Class<?>>[] listArray = new Collection[identifiers.length];
	
			for (int i = 0; i < listArray.length; i++) {
				try {
					// A type whose list cannot be read is shown as empty instead of aborting the
					// dialog.
					listArray[i] = manager.getPlugInList(identifiers[i]);
				} catch (PlugInException e) {
					// no problem.. simply use an empty container
					listArray[i] = new ArrayList<Class<?>>();
					// TODO log problem!!
				}
			}
	
			loadButton = new JButton(SwingUITexts.getString("PlugInManagerDialog.CAPTION_LOAD_PLUG_INS"));
			saveButton = new JButton(SwingUITexts.getString("PlugInManagerDialog.CAPTION_SAVE_PLUG_IN_LIST"));
			
			okButton.setToolTipText(SwingUITexts.getString("PlugInManagerDialog.TOOL_TIP_EXIT"));
	
			loadButton.addActionListener(this);
			loadButton.setToolTipText(SwingUITexts.getString("PlugInManagerDialog.TOOL_TIP_LOAD_PLUG_INS"));
	
			saveButton.addActionListener(this);
			saveButton.setToolTipText(SwingUITexts.getString("PlugInManagerDialog.TOOL_TIP_SAVE_PLUG_IN_LIST"));
	
			// Each insert goes to index 0 in front of the previous one, so the final order is
			// load, gap, save, then the existing controls.
			controlPane.add(saveButton, 0);
			controlPane.add(Box.createHorizontalStrut(5), 0);
			controlPane.add(loadButton, 0);
	
			JComponent[] components = new JComponent[listArray.length];
	
			for (int i = 0; i < components.length; i++) {
	
				// Each view registers itself as a listener on the manager and reads its own list.
				// listArray only sets the number of views.
				JComponent c = new PlugInListView(this.manager, identifiers[i]);
				JPanel p = new JPanel(new BorderLayout());
				p.add(c);
				String desc;
				try {
					desc = manager.getPlugInDescription(identifiers[i]);
				} catch (PlugInException e) {
					desc = "Plug-in type not registered";
					// TODO Internationalize this
				}
				// The panel's name carries the type description, or the fixed fallback text if the
				// type is unknown.
				p.setName(desc);
	
				components[i] = p;
			}
	
			// The prototype only borrows the preferred size of an empty list in a scroll pane.
			JPanel protP = new JPanel();
			protP.add(new JScrollPane(new JList()));
			JPanel prototype = new JPanel();
			prototype.setPreferredSize(protP.getPreferredSize());
	
			setupComponents(components, prototype);
			pack();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// OK closes the dialog without saving.
			if (e.getSource() == okButton) {
				dispose();
				return;
			} else
			if (e.getSource() == saveButton) {
				try {
					// Any failure here, including opening the file, is reported with the hint to
					// check the plug-in file.
					FileOutputStream fos = new FileOutputStream(store);
					try {
						manager.storePlugIns(new PlugInFileWriter.DefaultFileWriter(), fos);
					} finally {
						fos.close();
					}
				} catch (Exception ex) {
					platform.handleError(SwingUITexts.getString("PlugInManagerDialog.MESSAGE_COULD_NOT_SAVE")
							+ ex.toString() + '\n'
							+ SwingUITexts.getString("PlugInManagerDialog.MESSAGE_CHECK_PLUG_IN_FILE"), ex);
				}
			} else
			if (e.getSource() == loadButton) {
				List<String> messages = this.manager.loadPlugIns(loader, true);
				// The loading report is shown only when loading produced at least one message.
				if (messages.size() > 0) {
					this.platform.getUI().sendMessage(
									messages,
									SwingUITexts.getString("PlugInManagerDialog.TITLE_LOADING_PLUG_INS"),
									PlatformUI.RESPONSE_OK);
				}
			}
		} catch (Throwable ex) {
			// Throwable is caught so no error from a button escapes the event thread; the platform
			// reports it.
			platform.handleError(ex.toString(), ex);
		}
	}
}
