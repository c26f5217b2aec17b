/*
 * Drives the Swing workbench through its data-entry paths: choosing a plug-in of a registered type
 * and filling in its parameters, rejecting invalid input, keeping values that have no editor,
 * opening parameters by double-click, adding a custom editor factory, and storing the home
 * directory in the user preferences. Each test starts the platform through Gui, runs the blocking
 * UI call on the event thread with Gui.call, answers the dialogs it opens from the test thread,
 * and reads the call's result through result().
 */
package net.sf.talsalix;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.Test;

import net.sf.talsalix.data.DataDescriptor;
import net.sf.talsalix.data.DataHolder;
import net.sf.talsalix.data.IntegerDescriptor;
import net.sf.talsalix.data.ListSelectionDescriptor;
import net.sf.talsalix.data.OptionDescriptor;
import net.sf.talsalix.ui.swing.AbstractSwingWorkbenchUI;
import net.sf.talsalix.ui.swing.data.DataEditor;
import net.sf.talsalix.ui.swing.data.DataEditorFactory;
import net.sf.talsalix.ui.swing.data.IntegerTextField;
import net.sf.talsalix.ui.swing.plugin.PlugInParameterMouseListener;

/** Plug-in parameters and data entry. */
public class DataTest extends Gui {
	/** A holder of the given descriptors, counting its setData calls. */
	static class Holder implements DataHolder {
		DataDescriptor[] descriptors;
		Map<String, Object> data = new HashMap<String, Object>();
		int sets;
		Holder(DataDescriptor... descriptors) {
			this.descriptors = descriptors;
		}
		public DataDescriptor[] getDataDescriptors() {
			return descriptors;
		}
		public Map<String, Object> getData() {
			return data;
		}
		/**
		 * Replaces the whole map rather than merging into it, and counts the call, so a test can
		 * tell whether a dialog stored anything.
		 */
		public void setData(Map<String, Object> d) {
			data = d;
			sets++;
		}
	}

	/**
	 * Waits at most ten seconds, so a dialog that never closes fails the test with a
	 * TimeoutException instead of hanging it.
	 */
	static <T> T result(FutureTask<T> f) throws Exception {
		return f.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void selectPlugInListsATypeAndEntersTheChosenPlugInsParameters() throws Exception {
		Platform p = Gui.start();
		AbstractSwingWorkbenchUI ui = Gui.ui(p);
		p.getPlugInManager().addPlugInType("FILTER", "Filters", Object.class);
		p.getPlugInManager().loadPlugIns(PlugInManagerTest.loader("FILTER=net.sf.talsalix.TestPlugIns$Params,net.sf.talsalix.TestPlugIns$Extra,"
				+ "net.sf.talsalix.TestPlugIns$Simple"), false);
		// selectPlugIn blocks on its dialogs, so it runs on the event thread while this thread
		// answers them; an unregistered type gives an error message and a null result.
		FutureTask<Object> chosen = Gui.call(() -> ui.selectPlugIn("Choose a filter", "NO_TYPE"));
		assertEquals("NO_TYPE plug-in type not registered", Gui.answer("Error", "OK"));
		assertNull(result(chosen));
		chosen = Gui.call(() -> ui.selectPlugIn("Choose a filter", "FILTER"));
		Window select = Gui.window("Select a plug-in");
		JList list = Gui.find(select, JList.class, null);
		// The entries come in the order they were loaded; Simple appears under its full class
		// name.
		assertEquals("[Parameters, Extra, net.sf.talsalix.TestPlugIns$Simple]", Gui.texts(list).toString());
		Gui.click(select, "OK");
		// OK with nothing selected only warns; the dialog stays open until Cancel, which makes
		// selectPlugIn return null.
		assertEquals("Please select an entry of the list.", Gui.answer("No selection", "OK"));
		assertTrue(select.isShowing());
		Gui.click(select, "Cancel");
		assertNull(result(chosen));

		chosen = Gui.call(() -> ui.selectPlugIn("Choose a filter", "FILTER"));
		Window again = Gui.window("Select a plug-in");
		Gui.edt(() -> Gui.find(again, JList.class, null).setSelectedIndex(0));
		Gui.click(again, "OK");
		Window d = Gui.window("Parameters");
		// The dialog starts from the plug-in's current values, with an integer field, text fields,
		// a check box, a text area, a file field with a browse button, a date field and two combo
		// boxes.
		assertEquals("7", Gui.find(d, IntegerTextField.class, null).getText());
		assertEquals("0.5", Gui.find(d, JTextField.class, "0.5").getText());
		assertTrue(Gui.find(d, JCheckBox.class, "On").isSelected());
		assertEquals("first line", Gui.find(d, JTextArea.class, null).getText());
		assertNotNull(Gui.find(d, JTextField.class, "/tmp/in.txt"));
		assertNotNull(Gui.find(d, JButton.class, "..."));
		// Both sides format the epoch with the default locale's short date format, so the check
		// holds in any locale.
		assertNotNull(Gui.find(d, JTextField.class, DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(0))));
		assertEquals(Arrays.asList("fast", "slow", "red", "green"), Arrays.asList(
				Gui.all(d, JComboBox.class).get(0).getItemAt(0), Gui.all(d, JComboBox.class).get(0).getItemAt(1),
				Gui.all(d, JComboBox.class).get(1).getItemAt(0), Gui.all(d, JComboBox.class).get(1).getItemAt(1)));
		JList helpers = Gui.find(d, JList.class, null);
		// Double-clicking a helper opens a window describing it, which is closed before the dialog
		// is edited.
		assertEquals("[Extra, View A]", Gui.texts(helpers).toString());
		Gui.doubleClick(helpers, 0);
		Window description = Gui.window("Extra");
		assertTrue(Gui.find(description, JEditorPane.class, null).getText().contains("An extra plug-in"));
		Gui.click(description, "OK");
		Gui.gone(w -> w == description);
		Gui.edt(() -> {
			Gui.find(d, IntegerTextField.class, null).setText("9");
			Gui.find(d, JTextField.class, "old").setText("new");
		});
		Gui.click(d, "OK");
		// selectPlugIn returns the chosen plug-in itself, after OK stored the dialog's values with
		// exactly one setData call.
		TestPlugIns.Params params = (TestPlugIns.Params) result(chosen);
		assertEquals(1, params.sets);
		assertEquals(9, params.data.get("count"));
		assertEquals("new", params.data.get("name"));
		// mode and colour were left as shown and come back as the number 1; helper comes back as
		// the chosen class, not an instance.
		assertEquals(1, params.data.get("mode"));
		assertEquals(1, params.data.get("colour"));
		assertEquals(TestPlugIns.Extra.class, params.data.get("helper"));
		assertEquals(10, params.data.size());
	}

	@Test
	public void invalidInputKeepsTheDataDialogOpenAndCancelStoresNothing() throws Exception {
		AbstractSwingWorkbenchUI ui = Gui.ui(Gui.start());
		// Count accepts 0 to 10, and Mode has no stored value, so neither option starts chosen.
		Holder h = new Holder(new IntegerDescriptor("count", "Count", "", 0, 10), new OptionDescriptor("mode", "Mode", "", new String[] {"fast", "slow"}));
		FutureTask<Boolean> ok = Gui.call(() -> ui.inputData(h, "Input"));
		Window d = Gui.window("Input");
		assertEquals(2, Gui.all(d, JRadioButton.class).size());
		IntegerTextField count = Gui.find(d, IntegerTextField.class, null);
		// Each invalid OK shows a message and leaves the dialog open: abc reports the
		// NumberFormatException, 42 is out of range, and 3 passes only to fail on the unchosen
		// mode, so count is checked before mode.
		Gui.edt(() -> count.setText("abc"));
		Gui.click(d, "OK");
		assertTrue(Gui.answer("Message", "OK").toString().contains("NumberFormatException"));
		Gui.edt(() -> count.setText("42"));
		Gui.click(d, "OK");
		assertEquals("Count must be a whole number from 0 to 10", Gui.answer("Invalid input", "OK"));
		Gui.edt(() -> count.setText("3"));
		Gui.click(d, "OK");
		assertEquals("Choose one of the options of Mode", Gui.answer("Invalid input", "OK"));
		assertTrue(d.isShowing());
		Gui.edt(() -> {
			// Presses Escape by running the action the layered pane binds to it for the focused
			// window, so no real key event or focus is needed.
			JComponent root = ((javax.swing.JDialog) d).getLayeredPane();
			root.getActionMap().get(root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("ESCAPE"))).actionPerformed(null);
		});
		// Escape and Cancel both make inputData return false without calling setData.
		assertFalse(result(ok));
		ok = Gui.call(() -> ui.inputData(h, "Input"));
		Gui.click(Gui.window("Input"), "Cancel");
		assertFalse(result(ok));
		assertEquals(0, h.sets);
	}

	@Test
	public void aDescriptorWithoutAnEditorKeepsItsValueAndANullListEntryMatchesNoText() throws Exception {
		AbstractSwingWorkbenchUI ui = Gui.ui(Gui.start());
		// Other's type Object has no editor, pick's stored "b" sits behind a null entry at index
		// 0, and on and name have no stored value.
		Holder h = new Holder(new DataDescriptor("other", "Other", "", Object.class), new ListSelectionDescriptor("pick", "Pick", "", new Object[] {null, "a", "b"}),
				new IntegerDescriptor("count", "Count", "", 0, 10), new DataDescriptor("on", "On", "", Boolean.class), new DataDescriptor("name", "Name", "", String.class));
		Object kept = new Object();
		h.data.put("other", kept);
		h.data.put("pick", "b");
		h.data.put("count", 3);
		FutureTask<Boolean> ok = Gui.call(() -> ui.inputData(h, "Input"));
		Window d = Gui.window("Input");
		assertNotNull(Gui.find(d, JLabel.class, "No editor for Other"));
		// The null entry does not match "b", so the combo box selects index 2.
		assertEquals(2, Gui.find(d, JComboBox.class, null).getSelectedIndex());
		Gui.click(d, "OK");
		assertTrue(result(ok));
		// OK keeps the very same object for other and stores pick as the index 2 instead of the
		// text "b".
		assertSame(kept, h.data.get("other"));
		assertEquals(2, h.data.get("pick"));
	}

	@Test
	public void doubleClickOnAPlugInOpensItsParametersOrSaysWhyNot() throws Exception {
		Gui.start();
		// The list is never put in a window; it holds a plug-in with parameters, one without, and
		// a plain String.
		JList list = new JList(new Object[] {new TestPlugIns.Params(), new TestPlugIns.Extra(), "text"});
		list.addMouseListener(new PlugInParameterMouseListener(list, list));
		Gui.doubleClick(list, 0);
		Gui.click(Gui.window("Parameters"), "Cancel");
		Gui.doubleClick(list, 1);
		assertEquals("This plug-in has no parameters.", Gui.answer("Extra", "OK"));
		Gui.doubleClick(list, 2);
		assertEquals("This is not a plug-in.", Gui.answer("java.lang.String", "OK"));
	}

	@Test
	public void anAddedEditorFactorySuppliesItsEditorsUntilItIsRemoved() throws Exception {
		AbstractSwingWorkbenchUI ui = Gui.ui(Gui.start());
		// Claims every String descriptor and edits it with a label whose text is the returned
		// value; setValue ignores the stored value, so the label always reads custom plus the
		// descriptor's name.
		DataEditorFactory custom = new DataEditorFactory() {
			protected boolean supportsDescriptorInternal(DataDescriptor desc) {
				return desc.getDataType() == String.class;
			}
			protected DataEditor createDataEditorInternal(DataDescriptor descriptor, boolean makeSmall) {
				final JLabel label = new JLabel("custom " + descriptor.getName());
				return new DataEditor() {
					public JComponent getEditorComponent() {
						return label;
					}
					public Object getValue() {
						return label.getText();
					}
					public void setValue(Object o) {
					}
				};
			}
		};
		Holder h = new Holder(new DataDescriptor("name", "Name", "", String.class));
		// Once added, this factory is used instead of the built-in editor for strings.
		ui.addDataEditorFactory(custom);
		FutureTask<Boolean> ok = Gui.call(() -> ui.inputData(h, "Input"));
		Window d = Gui.window("Input");
		assertNotNull(Gui.find(d, JLabel.class, "custom Name"));
		Gui.click(d, "OK");
		assertTrue(result(ok));
		assertEquals("custom Name", h.data.get("name"));
		ui.removeDataEditorFactory(custom);
		ok = Gui.call(() -> ui.inputData(h, "Input"));
		Window e = Gui.window("Input");
		// After removal the built-in text field returns, showing the value the first OK stored.
		assertNull(Gui.find(e, JLabel.class, "custom Name"));
		assertNotNull(Gui.find(e, JTextField.class, "custom Name"));
		Gui.click(e, "Cancel");
		result(ok);
	}

	@Test
	public void userPreferencesStoreTheHomeDirectoryTheFileChoosersOpenIn() throws Exception {
		Platform p = Gui.start();
		String key = DefaultPlatform.HOME_DIR.getKey();
		File home = tmp.getRoot();
		Gui.menu(p, "Options", "User preferences...");
		Window d = Gui.window("Preferences");
		assertEquals("General", Gui.find(d, JTabbedPane.class, null).getTitleAt(0));
		assertNotNull(Gui.find(d, JLabel.class, "Home directory:"));
		JTextField field = Gui.find(d, JTextField.class, System.getProperty("user.home"));
		// Gui.choose approves the folder later on the event thread, so the field is polled for up
		// to 5 seconds, 100 times 50 ms.
		Gui.click(d, "...");
		Gui.choose(home);
		for (int i = 0; i < 100 && !field.getText().equals(home.getPath()); i++) Thread.sleep(50);
		Gui.click(d, "OK");
		Gui.gone(w -> w == d);
		// OK writes the chosen path under HOME_DIR's key, and the UI's current path follows it,
		// polled again as it may lag.
		assertEquals(home.getPath(), p.getUserPreferences().get(key, null));
		for (int i = 0; i < 100 && !home.equals(Gui.ui(p).getCurrentPath()); i++) Thread.sleep(50);
		assertEquals(home, Gui.ui(p).getCurrentPath());

		Gui.menu(p, "Options", "User preferences...");
		Window e = Gui.window("Preferences");
		Gui.edt(() -> Gui.find(e, JTextField.class, home.getPath()).setText("/elsewhere"));
		// Cancel drops the edit to /elsewhere, leaving the first path stored.
		Gui.click(e, "Cancel");
		Gui.gone(w -> w == e);
		assertEquals(home.getPath(), p.getUserPreferences().get(key, null));

		// Restarting without Gui.start keeps the stored preferences, so the new workbench opens in
		// the chosen folder and its preference dialog shows it.
		Gui.closeAll();
		Platform next = Gui.restart();
		assertEquals(home, Gui.ui(next).getCurrentPath());
		Gui.menu(next, "Options", "User preferences...");
		assertNotNull(Gui.find(Gui.window("Preferences"), JTextField.class, home.getPath()));
	}
}
