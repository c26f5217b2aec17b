/*
 * Tests UI plug-ins on the workbench: the Add functionality menu, view frames and their toggle
 * buttons, removing and closing views, enabled state of actions, the Window menu layouts, tasks
 * under a progress dialog, and the card-layout workbench. Most tests register View A and View B
 * with startWithViews, then add views with add, which opens the menu, picks an entry and waits for
 * the frame. View.gate is a shared static latch that holds view creation; openGate clears it after
 * each test so no later test waits on it.
 */
package net.sf.talsalix;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Test;

import net.sf.talsalix.plugin.DefaultPlugInManager;
import net.sf.talsalix.task.AbstractTask;
import net.sf.talsalix.ui.swing.task.SimpleProgressDialog;
import net.sf.talsalix.ui.swing.utils.DelegateAction;

/** UI plug-ins: add functionality, views, their actions, and tasks under a progress dialog. */
public class ViewTest extends Gui {
	@After
	public void openGate() {
		TestPlugIns.View.gate = null;
	}

	/** Starts the workbench with View A and View B registered. */
	static Platform startWithViews() throws Exception {
		Platform p = Gui.start();
		// This only registers the views: neither has a frame until it is chosen from the menu.
		p.getPlugInManager().loadPlugIns(PlugInManagerTest.loader("ACTIVE_PLUGIN=net.sf.talsalix.TestPlugIns$ViewA,net.sf.talsalix.TestPlugIns$ViewB"), false);
		return p;
	}

	/** Opens the add functionality menu and returns its items' texts. */
	static List<String> offered(Platform p) throws Exception {
		// The button is clicked on the event thread, and Gui.popup then finds the menu it opened.
		Gui.edt(() -> Gui.find((JFrame) Gui.ui(p), JButton.class, "Add functionality").doClick());
		JPopupMenu m = Gui.popup();
		List<String> l = new ArrayList<String>();
		for (JMenuItem i : Gui.all(m, JMenuItem.class)) l.add(i.getText());
		return l;
	}

	static JInternalFrame frame(Platform p, String title) {
		for (JInternalFrame f : Gui.all((JFrame) Gui.ui(p), JInternalFrame.class)) {
			if (title.equals(f.getTitle())) return f;
		}
		return null;
	}

	/** Waits for the internal frame of a view. */
	static JInternalFrame view(Platform p, String title) throws Exception {
		// Polls up to 200 times at 50 ms, about ten seconds, because the frame appears some time
		// after the activation call.
		for (int i = 0; i < 200 && frame(p, title) == null; i++) Thread.sleep(50);
		Gui.settle();
		assertNotNull(title, frame(p, title));
		return frame(p, title);
	}

	@Test
	public void tenActivationsInARowNeverLeaveTheProgressDialogOpen() throws Exception {
		Platform p = startWithViews();
		// Ten rounds of activating and deactivating; each round waits for the frame and then for
		// every SimpleProgressDialog to close, so a dialog left open in any round fails the test.
		for (int i = 0; i < 10; i++) {
			Gui.later(() -> p.activatePlugIn(TestPlugIns.ViewA.class));
			view(p, "View A");
			Gui.gone(w -> w instanceof SimpleProgressDialog);
			Gui.edt(() -> p.deactivatePlugIn(p.getPlugInInstance(TestPlugIns.ViewA.class)));
			// Deactivation on the event thread removes the frame by the time it returns.
			assertNull(frame(p, "View A"));
		}
	}

	/** Chooses a plug-in from the add functionality menu and returns its view's frame. */
	static JInternalFrame add(Platform p, String plugIn) throws Exception {
		offered(p);
		Gui.click(Gui.popup(), plugIn);
		return view(p, plugIn);
	}

	static JToggleButton button(Platform p, String view) {
		return Gui.find((JFrame) Gui.ui(p), JToggleButton.class, view);
	}

	/** Chooses Remove from the right-click menu of a view's button. */
	static void remove(JToggleButton b) throws Exception {
		// This press has button 3, the popup trigger set, one click at 1,1 and no modifiers, so it
		// acts as a right-click that opens the button's menu.
		Gui.edt(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, true, MouseEvent.BUTTON3)));
		Gui.click(Gui.popup(), "Remove");
		Gui.settle();
	}

	@Test
	public void addFunctionalityOffersUIPlugInsAndShowsTheirViews() throws Exception {
		Platform p = startWithViews();
		assertEquals("[View A, View B]", offered(p).toString());
		// The gate is set before the click so view creation waits; the progress dialog can be
		// found while no frame exists yet.
		TestPlugIns.View.gate = new CountDownLatch(1);
		Gui.click(Gui.popup(), "View A");
		Window progress = Gui.window("Creating the plug-in's user interface");
		assertNull(frame(p, "View A"));
		TestPlugIns.View.gate.countDown();
		Gui.gone(w -> w == progress);
		assertTrue(view(p, "View A").isSelected());
		assertTrue(button(p, "View A").isSelected());
		add(p, "View B");
		// With both views active the menu shows a single note instead of entries.
		assertEquals("[All plug-ins are loaded]", offered(p).toString());
		for (Object c : p.getPlugInManager().getPlugInList(Platform.ACTIVE_PLUGIN)) {
			p.getPlugInManager().removePlugIn(Platform.ACTIVE_PLUGIN, (Class<?>) c);
		}
		// With nothing registered the menu shows a different note.
		assertEquals("[No plug-ins available]", offered(p).toString());
	}

	@Test
	public void toggleButtonsSwitchViewsAndTheWindowMenuLaysOutTheFrames() throws Exception {
		Platform p = startWithViews();
		JInternalFrame a = add(p, "View A");
		JInternalFrame b = add(p, "View B");
		assertTrue(b.isSelected());
		Gui.edt(() -> button(p, "View A").doClick());
		assertTrue(a.isSelected() && !b.isSelected());
		Gui.menu(p, "Window", "Arrange vertically");
		Gui.settle();
		// Arrange vertically gives each of the two frames half the desktop width, side by side, so
		// their x positions differ by that half.
		int w = a.getDesktopPane().getWidth() / 2;
		assertEquals(w, a.getWidth());
		assertEquals(w, b.getWidth());
		assertEquals(w, Math.abs(a.getX() - b.getX()));
		Gui.menu(p, "Window", "Cascade");
		Gui.settle();
		// Cascade shifts each frame by 20 in both x and y and makes it 20 narrower than the
		// desktop.
		assertEquals(20, Math.abs(a.getX() - b.getX()));
		assertEquals(20, Math.abs(a.getY() - b.getY()));
		assertEquals(a.getDesktopPane().getWidth() - 20, a.getWidth());
	}

	@Test
	public void removeAndClosingTheFrameDeactivateThePlugIn() throws Exception {
		Platform p = startWithViews();
		add(p, "View A");
		add(p, "View B");
		JToggleButton a = button(p, "View A");
		remove(a);
		// Remove deactivates the plug-in, drops its frame and button, and the menu offers it
		// again.
		assertNull(p.getPlugInInstance(TestPlugIns.ViewA.class));
		assertNull(frame(p, "View A"));
		assertNull(button(p, "View A"));
		assertEquals("[View A]", offered(p).toString());
		JInternalFrame b = frame(p, "View B");
		// The frame's close action has the same effect as Remove.
		Gui.edt(() -> b.doDefaultCloseAction());
		assertNull(p.getPlugInInstance(TestPlugIns.ViewB.class));
		assertNull(frame(p, "View B"));
		assertNull(button(p, "View B"));
		assertEquals("[View A, View B]", offered(p).toString());
	}

	@Test
	public void theActionsOfAViewFollowTheirEnabledState() throws Exception {
		Platform p = startWithViews();
		JInternalFrame a = add(p, "View A");
		JButton tool = Gui.find(a, JButton.class, "View A tool");
		JMenuItem item = Gui.menuItem(a.getJMenuBar(), "Tools", "View A item");
		assertTrue(tool.isEnabled() && item.isEnabled());
		Gui.edt(() -> tool.doClick());
		// Running the tool disables its action and the button follows; disabling the menu action
		// greys its item the same way.
		assertFalse(tool.isEnabled());
		TestPlugIns.View plugIn = (TestPlugIns.View) p.getPlugInInstance(TestPlugIns.ViewA.class);
		Gui.edt(() -> plugIn.menuAction.setEnabled(false));
		assertFalse(item.isEnabled());
		String[] command = new String[1];
		// DelegateAction hands its listener an event whose command is the action's name.
		new DelegateAction("Go", e -> command[0] = e.getActionCommand()).execute();
		assertEquals("Go", command[0]);
	}

	/** Reports progress and status, then waits until it is aborted, or throws if it is told to. */
	static class CountingTask extends AbstractTask {
		RuntimeException failure;
		CountingTask(Platform p, RuntimeException failure) {
			// The dialog is looked up by the title Counting.
			super("Counting", 0, 10, 2, p);
			this.failure = failure;
		}
		public void run() {
			// A given failure is thrown before any progress, so the error path runs alone.
			if (failure != null) throw failure;
			// After reporting, the task spins until aborted; the test checks through wasAborted
			// that Abort set the flag.
			setProgress(5);
			setStatus(0, "Half way");
			setStatus(1, "Counting on");
			while (!aborted) Thread.yield();
		}
		boolean wasAborted() {
			return aborted;
		}
	}

	@Test
	public void aTaskShowsItsProgressUntilItIsAbortedOrFails() throws Exception {
		Platform p = Gui.start();
		CountingTask t = new CountingTask(p, null);
		FutureTask<Object> run = Gui.call(() -> {
			p.runTask(t);
			return null;
		});
		Window d = Gui.window("Counting");
		JProgressBar bar = Gui.find(d, JProgressBar.class, null);
		// Waits up to five seconds for the last status line; by then progress and the first status
		// have been set.
		for (int i = 0; i < 100 && Gui.find(d, JLabel.class, "Counting on") == null; i++) Thread.sleep(50);
		assertEquals(5, bar.getValue());
		assertNotNull(Gui.find(d, JLabel.class, "Half way"));
		Gui.click(d, "Abort");
		// runTask returns once the task is aborted, and the dialog is no longer showing.
		run.get(10, TimeUnit.SECONDS);
		assertFalse(d.isShowing());
		assertTrue(t.wasAborted());
		run = Gui.call(() -> {
			p.runTask(new CountingTask(p, new IllegalStateException("broken")));
			return null;
		});
		// A throwing task is reported in an Error dialog with the exception's toString, and its
		// progress dialog still closes.
		assertEquals("java.lang.IllegalStateException: broken", Gui.answer("Error", "OK"));
		run.get(10, TimeUnit.SECONDS);
		Gui.gone(w -> w instanceof SimpleProgressDialog);
	}

	@Test
	public void withoutATaskListenerThePlatformRunsTheTaskItself() throws Exception {
		List<String> errors = new ArrayList<String>();
		// This platform has no workbench UI and its errors go to handleError, collected in errors.
		// The quick task is expected to be done by the time runTask returns.
		Platform p = new DefaultPlatform(new CoreEngine(new DefaultPlugInManager(), Preferences.userRoot().node("test"))) {
			public void handleError(String message, Throwable t) {
				errors.add(message);
			}
		};
		AbstractTask t = new AbstractTask("Quick", 0, 1, 0, p) {
			public void run() {
				setCompleted();
			}
		};
		p.runTask(t);
		assertTrue(t.completed());
		p.runTask(new CountingTask(p, new IllegalStateException("broken")));
		assertEquals("[java.lang.IllegalStateException: broken]", errors.toString());
	}

	@Test
	public void theCardLayoutWorkbenchShowsViewsAsCardsWithTheirToolsOnTheMainToolbar() throws Exception {
		// The plug-in list is written to user.home before start, naming the manager plug-in and
		// both views; deleteOnExit removes it when the JVM ends.
		File list = new File(System.getProperty("user.home"), ".apptools-plugins.properties");
		list.deleteOnExit();
		list.getParentFile().mkdirs();
		FileWriter w = new FileWriter(list);
		w.write("ACTIVE_PLUGIN=net.sf.talsalix.ext.PlugInManagerPlugIn,net.sf.talsalix.TestPlugIns$ViewA,net.sf.talsalix.TestPlugIns$ViewB\n");
		w.close();
		JFrame f = Gui.startWithConfig(tmp.newFolder(), "apptools.workbench.title=AppTools Workbench\n"
				+ "apptools.workbench.class=net.sf.talsalix.ext.CardPaneWorkbenchUI\n", "AppTools Workbench");
		for (String v : new String[] {"View A", "View B"}) {
			Gui.edt(() -> Gui.find(f, JButton.class, "Add functionality").doClick());
			Gui.click(Gui.popup(), v);
			// Showing a view changes the frame title to the workbench title followed by the view's
			// name.
			Gui.window("AppTools Workbench - " + v);
			Gui.settle();
			assertTrue(Gui.find(f, JLabel.class, v + " content").isShowing());
			assertNotNull(Gui.menuItem(f.getJMenuBar(), "Tools", v + " item"));
		}
		// Only the shown card's tool is on the main toolbar: after adding B, B's tool is there and
		// A's is not, and switching to A swaps them.
		assertNotNull(Gui.find(f, JButton.class, "View B tool"));
		assertNull(Gui.find(f, JButton.class, "View A tool"));
		Gui.edt(() -> Gui.find(f, JToggleButton.class, "View A").doClick());
		assertEquals("AppTools Workbench - View A", f.getTitle());
		assertTrue(Gui.find(f, JLabel.class, "View A content").isShowing());
		assertFalse(Gui.find(f, JLabel.class, "View B content").isShowing());
		assertNotNull(Gui.find(f, JButton.class, "View A tool"));
		assertNull(Gui.find(f, JButton.class, "View B tool"));
		for (String v : new String[] {"View A", "View B"}) {
			remove(Gui.find(f, JToggleButton.class, v));
			// Removing a view also takes its item out of the Tools menu.
			assertNull(Gui.menuItem(f.getJMenuBar(), "Tools", v + " item"));
		}
		// Five add-and-remove rounds check that the view's menu item is never added twice and that
		// the Tools menu goes away with the last view, leaving Options and Help.
		for (int round = 0; round < 5; round++) {
			Gui.edt(() -> Gui.find(f, JButton.class, "Add functionality").doClick());
			Gui.click(Gui.popup(), "View A");
			// Waits until View A's toggle button exists on the frame.
			Gui.window(x -> x == f && Gui.find(f, JToggleButton.class, "View A") != null);
			Gui.settle();
			assertEquals(1, Gui.all(f.getJMenuBar(), JMenuItem.class).stream().filter(i -> "View A item".equals(i.getText())).count());
			// The titles are sorted because the test does not rely on where Tools is placed.
			assertEquals("[Help, Options, Tools]", Gui.all(f.getJMenuBar(), JMenu.class).stream().map(JMenu::getText).sorted().collect(Collectors.toList()).toString());
			remove(Gui.find(f, JToggleButton.class, "View A"));
			assertEquals("[Options, Help]", Gui.all(f.getJMenuBar(), JMenu.class).stream().map(JMenu::getText).collect(Collectors.toList()).toString());
		}
	}
}
