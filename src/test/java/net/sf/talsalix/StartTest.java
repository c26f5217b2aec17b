/*
 * Starts the workbench and checks its frame and menus, the About box, refused requirements, the
 * Java version comparison, the exit code of a real program run, and frames and icons set by a
 * configuration. Most tests use a fresh platform from Gui.start, while startWithConfig starts from
 * configuration text and waits for the given window title. The exit test runs Close in a separate
 * JVM so its ending cannot end the test run.
 */
package net.sf.talsalix;

import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.junit.Test;

import net.sf.talsalix.ext.IFrameWorkbenchUI;
import net.sf.talsalix.ext.PlugInManagerPlugIn;
import net.sf.talsalix.ext.PreferencesEditorPlugIn;
import net.sf.talsalix.utils.AppUtils;

/** The workbench builds and starts. */
public class StartTest extends Gui {
	@Test
	public void startsTheWorkbenchWithItsMenusAndTheAddButton() throws Exception {
		Platform p = Gui.start();
		JFrame f = (JFrame) Gui.window("AppTools Workbench");
		assertTrue(f instanceof IFrameWorkbenchUI);
		assertNotNull(p.getPlugInInstance(PlugInManagerPlugIn.class));
		assertNotNull(p.getPlugInInstance(PreferencesEditorPlugIn.class));
		JMenuBar bar = f.getJMenuBar();
		List<String> menus = new ArrayList<String>();
		// Menu titles are collected in bar order, so the assertion checks the order as well.
		for (int i = 0; i < bar.getMenuCount(); i++) menus.add(bar.getMenu(i).getText());
		assertEquals("[Options, Window, Help]", menus.toString());
		assertNotNull(Gui.menuItem(bar, "Options", "Plug-ins..."));
		assertNotNull(Gui.menuItem(bar, "Options", "User preferences..."));
		assertNotNull(Gui.menuItem(bar, "Window", "Cascade"));
		assertNotNull(Gui.menuItem(bar, "Window", "Arrange vertically"));
		assertNotNull(Gui.menuItem(bar, "Help", "About"));
		assertNotNull(Gui.find(f, JButton.class, "Add functionality"));
	}

	@Test
	public void aboutBoxShowsTitleAndVersionAndClosesOnOk() throws Exception {
		Platform p = Gui.start();
		Gui.menu(p, "Help", "About");
		java.awt.Window about = Gui.window("About");
		assertNotNull(Gui.find(about, javax.swing.JLabel.class, "AppTools Workbench"));
		assertNotNull(Gui.find(about, javax.swing.JLabel.class, "Version 1.4.0"));
		Gui.click(about, "OK");
		Gui.gone(w -> w == about);
	}

	@Test
	public void refusesAPlugInWhoseRequirementIsNotMet() throws Exception {
		Platform p = Gui.start();
		// Activation runs through Gui.later because the refusal opens a modal error that the test
		// thread must answer.
		Gui.later(() -> p.activatePlugIn(TestPlugIns.NeedsNewerWorkbench.class));
		String error = (String) Gui.answer("Error", "OK");
		assertTrue(error, error.contains(TestPlugIns.NeedsNewerWorkbench.class.getName()));
		// The error names the plug-in and the unmet requirement with the version it asks for, 1.10
		// here.
		assertTrue(error, error.contains("SwingWorkbenchUI version 1.10"));
		Gui.later(() -> p.activatePlugIn(TestPlugIns.NeedsSimple.class));
		error = (String) Gui.answer("Error", "OK");
		// NeedsSimple is refused while no Simple instance is active; activating Simple itself then
		// works, since it has no requirements.
		assertTrue(error, error.contains(TestPlugIns.NeedsSimple.class.getName() + ": it requires " + TestPlugIns.Simple.class.getName()));
		assertNull(p.getPlugInInstance(TestPlugIns.Simple.class));
		p.activatePlugIn(TestPlugIns.Simple.class);
		assertNotNull(p.getPlugInInstance(TestPlugIns.Simple.class));
	}

	@Test
	public void checksTheJavaVersionNumberByNumber() {
		// java.version is a system property shared by the whole JVM, so the real value is restored
		// in finally.
		String running = System.getProperty("java.version");
		try {
			// Versions compare number by number: 17 beats 1 in the first place, 1.8.0_392 beats
			// 1.4.2 on 8 against 4, and 1.4.1 loses on 1 against 2 in the third place.
			System.setProperty("java.version", "17.0.15");
			assertTrue(AppUtils.checkJavaVersion("1.4.2"));
			System.setProperty("java.version", "1.8.0_392");
			assertTrue(AppUtils.checkJavaVersion("1.4.2"));
			System.setProperty("java.version", "1.4.2");
			assertTrue(AppUtils.checkJavaVersion("1.4.2"));
			System.setProperty("java.version", "1.4.1");
			assertFalse(AppUtils.checkJavaVersion("1.4.2"));
		} finally {
			System.setProperty("java.version", running);
		}
	}

	@Test
	public void closingTheWindowEndsTheProgramWithExitCode0() throws Exception {
		// The child JVM gets this class path, home folder and preferences root, so it starts from
		// the same settings as the tests.
		Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Duser.home=" + System.getProperty("user.home"), "-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"),
				Close.class.getName()).inheritIO().start();
		// waitFor returns false if the child is still running after 60 seconds.
		assertTrue("the program did not end", java.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, java.exitValue());
	}

	/** Starts the program, then closes its window as a user does. */
	public static class Close {
		public static void main(String[] args) {
			// GUILauncher.main returns after starting, so the window can then be closed as a user
			// would, and that close must end the JVM with code 0.
			GUILauncher.main(args);
			try {
				JFrame f = (JFrame) Gui.window("AppTools Workbench");
				Gui.later(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
			} catch (Throwable t) {
				// Code 2 tells the parent test that the frame could not be found or closed, which
				// differs from the expected 0.
				System.exit(2);
			}
		}
	}

	@Test
	public void startsTheCardLayoutWorkbenchWithTheIconOfItsConfiguration() throws Exception {
		File icon = tmp.newFile("icon.png");
		// Writes a real 16 by 16 PNG so the icon setting points at a readable image.
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", icon);
		JFrame f = Gui.startWithConfig(tmp.newFolder(), "apptools.workbench.title=Cards\napptools.workbench.class=net.sf.talsalix.ext.CardPaneWorkbenchUI\n"
				+ "apptools.workbench.icon=" + icon.getPath() + "\n", "Cards");
		assertEquals("net.sf.talsalix.ext.CardPaneWorkbenchUI", f.getClass().getName());
		assertNotNull(Gui.menuItem(f.getJMenuBar(), "Options", "Plug-ins..."));
		assertNotNull(Gui.menuItem(f.getJMenuBar(), "Options", "User preferences..."));
		assertNotNull(Gui.menuItem(f.getJMenuBar(), "Help", "About"));
		// A single icon image shows the configured file was loaded.
		assertEquals(1, f.getIconImages().size());
	}

	@Test
	public void logsAnIconFileThatIsNotThereAndStartsAsUsual() throws Exception {
		final List<String> log = new ArrayList<String>();
		Handler h = new Handler() {
			public void publish(LogRecord r) {
				log.add(r.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		// The handler collects the launcher's log messages and is removed in finally, so other
		// tests do not add to this list.
		Logger.getLogger(GUILauncher.class.getName()).addHandler(h);
		try {
			JFrame f = Gui.startWithConfig(tmp.newFolder(), "apptools.workbench.title=No icon\napptools.workbench.class=net.sf.talsalix.ext.IFrameWorkbenchUI\n"
					+ "apptools.workbench.icon=missing.png\n", "No icon");
			assertTrue(f instanceof JFrame && f.getJMenuBar().getMenuCount() == 3);
			// A missing icon is only logged; the frame still starts with its usual three menus.
			assertTrue(log.toString(), log.contains("Could not load workbench icon from 'missing.png'"));
		} finally {
			Logger.getLogger(GUILauncher.class.getName()).removeHandler(h);
		}
	}
}
