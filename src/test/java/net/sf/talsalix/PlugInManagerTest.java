/*
 * Drives the plug-in dialog reached through Options > Plug-ins... and the PlugInManager behind it.
 * The tests check what the dialog lists, how loading a list file reports each class, how Delete
 * and removePlugIn change the registry, and how a saved list decides the next start. Each test
 * starts a fresh platform with Gui.start, opens the dialog with open, and reads the plug-in JList
 * found by plugInList. The loader helper builds a PlugInLoader whose list comes from a string, so
 * lists can be fed in without files; ViewTest reuses it. The last test calls the manager directly,
 * without the dialog.
 */
package net.sf.talsalix;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.KeyStroke;

import org.junit.Test;

import net.sf.talsalix.ext.PlugInManagerPlugIn;
import net.sf.talsalix.ext.PreferencesEditorPlugIn;
import net.sf.talsalix.plugin.DefaultPlugInManager;
import net.sf.talsalix.plugin.PlugInFileWriter;
import net.sf.talsalix.plugin.PlugInLoader;
import net.sf.talsalix.plugin.PlugInManager;
import net.sf.talsalix.ui.swing.plugin.PlugInListView;

/** Options > Plug-ins...: browse, load, remove and save plug-ins. */
public class PlugInManagerTest extends Gui {
	/** Opens the dialog and returns it. */
	static Window open(Platform p) throws Exception {
		Gui.menu(p, "Options", "Plug-ins...");
		// The dialog is found by its title, so a change to that text breaks every test here.
		return Gui.window("Plug-in extensions");
	}

	static JList plugInList(Window d) {
		// Looks inside the first PlugInListView only, because the dialog also holds the types
		// JList and a search of the whole dialog could return that one.
		return Gui.find(Gui.all(d, PlugInListView.class).get(0), JList.class, null);
	}

	/** Writes a plug-in list file. */
	File list(String text) throws IOException {
		// tmp comes from the Gui base class, so the file lives in its folder.
		File f = tmp.newFile();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	@Test
	public void showsEachTypeWithItsPlugInsAndTheirDescriptions() throws Exception {
		Window d = open(Gui.start());
		List<JList> lists = Gui.all(d, JList.class);
		// The types list is taken as the last JList in the dialog, so this lookup depends on
		// component order.
		JList types = lists.get(lists.size() - 1);
		assertEquals("[Active plug-ins: extensions of the Workbench]", Gui.texts(types).toString());
		JList plugIns = plugInList(d);
		assertEquals("[Plug-in Manager, Preferences editor]", Gui.texts(plugIns).toString());
		// Double-clicking the first entry, Plug-in Manager, opens a window titled after it whose
		// editor pane holds the long description.
		Gui.doubleClick(plugIns, 0);
		Window description = Gui.window("Plug-in Manager");
		assertTrue(Gui.find(description, JEditorPane.class, null).getText().contains("Adds a Plug-in manager dialog option to the Workbench"));
		Gui.click(description, "OK");
		// Waiting until the window is gone makes sure OK really closed it before the next step.
		Gui.gone(w -> w == description);
		Gui.click(d, "OK");
		Gui.gone(w -> w == d);
	}

	@Test
	public void loadsAPlugInListAndReportsWhatBecameOfEachClass() throws Exception {
		Window d = open(Gui.start());
		Gui.click(d, "Load plug-ins...");
		// The list mixes four outcomes: a loadable plug-in, a missing class, a class that is not
		// an ActivePlugIn, and a second loadable plug-in. The space after the first comma is
		// dropped in the message, so names are trimmed.
		Gui.choose(list("ACTIVE_PLUGIN=net.sf.talsalix.TestPlugIns$ViewA, no.such.PlugIn,java.lang.String,net.sf.talsalix.TestPlugIns$ViewB\n"));
		Window report = Gui.window("Loading plug-ins");
		List<String> messages = Gui.texts(Gui.find(report, JList.class, null));
		// There is one message per class, in list order, and a failure does not stop later
		// classes: ViewB is still registered.
		assertEquals(Arrays.asList("net.sf.talsalix.TestPlugIns$ViewA: registered as ACTIVE_PLUGIN", "no.such.PlugIn: class not found",
				"java.lang.String: not a net.sf.talsalix.plugin.ActivePlugIn", "net.sf.talsalix.TestPlugIns$ViewB: registered as ACTIVE_PLUGIN"), messages);
		// Only the two classes that loaded are added, after the two plug-ins present at start.
		assertEquals("[Plug-in Manager, Preferences editor, View A, View B]", Gui.texts(plugInList(d)).toString());
		Gui.click(report, "OK");
		Gui.gone(w -> w == report);
	}

	@Test
	public void deleteRemovesTheSelectedPlugIn() throws Exception {
		Platform p = Gui.start();
		JList plugIns = plugInList(open(p));
		// The Delete key's action is fetched through the list's input and action maps and run on
		// the event thread, so this uses the same binding a key press would.
		Gui.edt(() -> {
			// Index 1 is Preferences editor, the second start-up plug-in.
			plugIns.setSelectedIndex(1);
			Object key = plugIns.getInputMap(JList.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke("DELETE"));
			plugIns.getActionMap().get(key).actionPerformed(null);
		});
		assertEquals("[Plug-in Manager]", Gui.texts(plugIns).toString());
		// The registry loses the class as well as the view.
		assertEquals(Arrays.asList(PlugInManagerPlugIn.class), new ArrayList<Object>(p.getPlugInManager().getPlugInList(Platform.ACTIVE_PLUGIN)));
	}

	@Test
	public void savedPlugInListIsWhatTheNextStartRegistersAndActivates() throws Exception {
		Platform p = Gui.start();
		Window d = open(p);
		// The registry is changed through the manager while the dialog is open, so Save writes a
		// list that differs from the start-up one: Extra and ViewA are added and Preferences
		// editor is removed.
		p.getPlugInManager().loadPlugIns(loader("ACTIVE_PLUGIN=net.sf.talsalix.TestPlugIns$Extra,net.sf.talsalix.TestPlugIns$ViewA"), false);
		p.getPlugInManager().removePlugIn(Platform.ACTIVE_PLUGIN, PreferencesEditorPlugIn.class);
		Gui.click(d, "Save plug-in list");
		Gui.click(d, "OK");
		Gui.gone(w -> w == d);
		assertTrue(p.getPlugInAutoLoadFile().exists());
		Gui.closeAll();
		Platform next = Gui.restart();
		// After the restart the list holds the start-up plug-in and then the loaded ones in list
		// order, but the test expects only Extra to get an instance; ViewA is registered without
		// one, and Preferences editor stays out.
		assertEquals(Arrays.asList(PlugInManagerPlugIn.class, TestPlugIns.Extra.class, TestPlugIns.ViewA.class),
				new ArrayList<Object>(next.getPlugInManager().getPlugInList(Platform.ACTIVE_PLUGIN)));
		assertNotNull(next.getPlugInInstance(PlugInManagerPlugIn.class));
		assertNotNull(next.getPlugInInstance(TestPlugIns.Extra.class));
		assertNull(next.getPlugInInstance(PreferencesEditorPlugIn.class));
		assertNull(next.getPlugInInstance(TestPlugIns.ViewA.class));
	}

	@Test
	public void aSaveThatCannotWriteIsReportedAndChangesNothing() throws Exception {
		Platform p = Gui.start();
		File store = p.getPlugInAutoLoadFile();
		// A directory where the file should be makes the write fail with FileNotFoundException.
		assertTrue(store.mkdir());
		try {
			Window d = open(p);
			Gui.click(d, "Save plug-in list");
			assertTrue(Gui.answer("Error", "OK").toString().startsWith("Could not save the plug-in list: java.io.FileNotFoundException"));
			// The failed save leaves the directory in place and the dialog still lists the two
			// start-up plug-ins.
			assertTrue(store.isDirectory());
			assertEquals(2, Gui.texts(plugInList(d)).size());
		} finally {
			// Removes the directory so a later start can write the file.
			store.delete();
		}
	}

	static PlugInLoader loader(final String list) {
		return new PlugInLoader() {
			protected InputStream openPlugInList() {
				// Each call gives a fresh stream over the same bytes; getBytes uses the platform
				// default charset.
				return new ByteArrayInputStream(list.getBytes());
			}
		};
	}

	@Test
	public void loaderAndWriterErrorPaths() throws Exception {
		Platform p = Gui.start();
		PlugInManager m = p.getPlugInManager();
		// a cancelled file choice loads nothing and says nothing
		Gui.later(() -> assertEquals(0, m.loadPlugIns(p.getPreferredPlugInLoader(false), true).size()));
		Gui.choose();
		Gui.gone(w -> Gui.find(w, javax.swing.JFileChooser.class, null) != null);
		// an unreadable list and an unknown type
		assertEquals(Arrays.asList("Could not read the plug-in list: java.io.FileNotFoundException: " + tmp.getRoot() + "/none (No such file or directory)"),
				m.loadPlugIns(new PlugInLoader() {
					// Opens a file that does not exist, so the load fails before reading any line
					// and yields one message made of a fixed prefix and the exception text.
					protected InputStream openPlugInList() throws IOException {
						return new java.io.FileInputStream(new File(tmp.getRoot(), "none"));
					}
				}, true));
		// A type name the manager does not know gives one message naming the class and the type.
		assertEquals(Arrays.asList("x.Y: unknown plug-in type NO_TYPE"), m.loadPlugIns(loader("NO_TYPE=x.Y"), true));
		// the writer's list reads back as the same registry
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		m.storePlugIns(new PlugInFileWriter.DefaultFileWriter(), out);
		DefaultPlugInManager copy = new DefaultPlugInManager();
		// A new manager has no types, so ACTIVE_PLUGIN is added, with ActivePlugIn as its class,
		// before the stored list can load into it.
		copy.addPlugInType(Platform.ACTIVE_PLUGIN, "", net.sf.talsalix.plugin.ActivePlugIn.class);
		assertEquals(0, copy.loadPlugIns(loader(out.toString("ISO-8859-1")), false).size());
		// Equal lists show that writing and then reading keeps the registry and its order.
		assertEquals(m.getPlugInList(Platform.ACTIVE_PLUGIN), copy.getPlugInList(Platform.ACTIVE_PLUGIN));
		// a stream that cannot be written
		try {
			// Every byte written throws, so the IOException must reach the caller with its message
			// unchanged; fail() catches the case where it is swallowed.
			m.storePlugIns(new PlugInFileWriter.DefaultFileWriter(), new OutputStream() {
				public void write(int b) throws IOException {
					throw new IOException("disk full");
				}
			});
			fail();
		} catch (IOException e) {
			assertEquals("disk full", e.getMessage());
		}
	}
}
