package net.sf.talsalix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import net.sf.talsalix.ui.swing.AbstractSwingWorkbenchUI;

import org.apache.commons.logging.LogFactory;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Starts the workbench as GUILauncher does and drives its windows from the test thread;
  * the tests extend it for a temporary folder and the closing of their windows. */
public class Gui {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeWindows() throws Exception {
		closeAll();
	}

	/** Clears the stored preferences and plug-in list, then starts the workbench as GUILauncher.main does. */
	public static Platform start() throws Exception {
		Preferences.userNodeForPackage(GUILauncher.class).removeNode();
		new File(System.getProperty("user.home"), ".apptools-plugins.properties").delete();
		return restart();
	}

	/** Starts the workbench on what is stored. */
	public static Platform restart() throws Exception {
		new File(System.getProperty("user.home")).mkdirs();
		GUILauncher.showSplash(null, "Test");
		Platform p = GUILauncher.createPlatform(GUILauncher.startEngine(GUILauncher.class));
		p.autoActivatePlugIns();
		GUILauncher.showWorkbench(p);
		return p;
	}

	/** Starts the program in a class loader of its own, with the given apptools/workbench.properties
	  * in a folder first on its class path, and returns its window; the tests' plug-ins are on the path too. */
	public static JFrame startWithConfig(File dir, String config, String title) throws Exception {
		new File(dir, "apptools").mkdir();
		FileWriter w = new FileWriter(new File(dir, "apptools/workbench.properties"));
		w.write(config);
		w.close();
		ClassLoader cl = new URLClassLoader(new URL[] {dir.toURI().toURL(), GUILauncher.class.getProtectionDomain().getCodeSource().getLocation(),
				Gui.class.getProtectionDomain().getCodeSource().getLocation(), LogFactory.class.getProtectionDomain().getCodeSource().getLocation()},
				ClassLoader.getSystemClassLoader().getParent());
		Class<?> launcher = cl.loadClass(GUILauncher.class.getName());
		launcher.getMethod("showSplash", ImageIcon.class, String.class).invoke(null, null, "Test");
		Object engine = launcher.getMethod("startEngine", Class.class).invoke(null, launcher);
		Object platform = launcher.getMethod("createPlatform", engine.getClass()).invoke(null, engine);
		platform.getClass().getMethod("autoActivatePlugIns").invoke(platform);
		launcher.getMethod("showWorkbench", cl.loadClass(Platform.class.getName())).invoke(null, platform);
		return (JFrame) window(title);
	}

	/** Runs a call on the event thread without waiting; the future gives its result. */
	public static <T> FutureTask<T> call(Callable<T> c) {
		FutureTask<T> f = new FutureTask<T>(c);
		later(f);
		return f;
	}

	/** Closes every window, as the end of a test. */
	public static void closeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	public static AbstractSwingWorkbenchUI ui(Platform p) {
		return (AbstractSwingWorkbenchUI) p.getUI();
	}

	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Waits until the events queued so far have been handled. */
	public static void settle() throws Exception {
		edt(() -> {
		});
	}

	/** Waits for a showing window whose title is the given one. */
	public static Window window(String title) throws Exception {
		return window(w -> title.equals(w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null));
	}

	/** Waits for a showing window that matches. */
	public static Window window(Predicate<Window> p) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && p.test(w)) return w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no such window");
	}

	/** Waits for a message dialog, presses one of its buttons and returns its message. */
	public static Object answer(String title, String button) throws Exception {
		Window w = window(x -> x instanceof Dialog && title.equals(((Dialog) x).getTitle()) && find(x, JOptionPane.class, null) != null);
		Object message = find(w, JOptionPane.class, null).getMessage();
		click(w, button);
		gone(x -> x == w);
		return message;
	}

	/** Waits until no window matches. */
	public static void gone(Predicate<Window> p) throws Exception {
		for (int i = 0; i < 200; i++) {
			boolean showing = false;
			for (Window w : Window.getWindows()) showing |= w.isShowing() && p.test(w);
			if (!showing) return;
			Thread.sleep(50);
		}
		throw new AssertionError("window still showing");
	}

	/** Waits for a file chooser and chooses the files, or cancels it if there are none. */
	public static void choose(File... files) throws Exception {
		JFileChooser fc = find(window(w -> find(w, JFileChooser.class, null) != null), JFileChooser.class, null);
		later(() -> {
			if (files.length == 0) {
				fc.cancelSelection();
				return;
			}
			if (fc.isMultiSelectionEnabled()) fc.setSelectedFiles(files);
			else fc.setSelectedFile(files[0]);
			fc.approveSelection();
		});
	}

	/** Double clicks a list's entry, on the event thread, without waiting. */
	public static void doubleClick(JList list, int index) throws Exception {
		later(() -> {
			list.setSelectedIndex(index);
			java.awt.Rectangle r = list.getCellBounds(index, index);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 2, false, MouseEvent.BUTTON1));
		});
	}

	/** The texts a list shows. */
	public static List<String> texts(JList list) throws Exception {
		List<String> l = new ArrayList<String>();
		edt(() -> {
			for (int i = 0; i < list.getModel().getSize(); i++) {
				Component c = list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false);
				l.add(((javax.swing.JLabel) c).getText());
			}
		});
		return l;
	}

	/** Waits for a showing popup menu. */
	public static JPopupMenu popup() throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				for (JPopupMenu m : all(w, JPopupMenu.class)) {
					if (m.isShowing()) return m;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no popup menu");
	}

	/** Clicks the button with the given text in a container, on the event thread, without waiting. */
	public static void click(Container c, String text) throws Exception {
		AbstractButton b = find(c, AbstractButton.class, text);
		later(() -> b.doClick());
	}

	/** Finds a component of a type with the given text (any text if null), or returns null. */
	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		List<T> l = all(c, type);
		for (T t : l) {
			String s = t instanceof AbstractButton ? ((AbstractButton) t).getText() : t instanceof javax.swing.JLabel ? ((javax.swing.JLabel) t).getText()
					: t instanceof javax.swing.text.JTextComponent ? ((javax.swing.text.JTextComponent) t).getText() : null;
			if (text == null || text.equals(s)) return t;
		}
		return null;
	}

	/** All components of a type in a container, menus included. */
	public static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> l = new ArrayList<T>();
		if (type.isInstance(c)) l.add(type.cast(c));
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (Component child : children) {
			if (child instanceof Container) l.addAll(all((Container) child, type));
		}
		return l;
	}

	/** Finds an item of a menu of a menu bar. */
	public static JMenuItem menuItem(JMenuBar bar, String menu, String item) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			if (bar.getMenu(i).getText().equals(menu)) return find(bar.getMenu(i), JMenuItem.class, item);
		}
		return null;
	}

	/** Chooses a menu item of the workbench's menu bar. */
	public static void menu(Platform p, String menu, String item) throws Exception {
		JMenuItem mi = menuItem(((JFrame) ui(p)).getJMenuBar(), menu, item);
		later(() -> mi.doClick());
	}
}
