package net.sf.talsalix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.UIManager;

import net.sf.talsalix.plugin.DefaultPlugInManager;
import net.sf.talsalix.plugin.PlugInManager;
import net.sf.talsalix.ui.PlatformUI;
import net.sf.talsalix.ui.WorkbenchUI;
import net.sf.talsalix.ui.swing.SwingWorkbenchUI;
import net.sf.talsalix.utils.AppUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** The Application Launcher for Swing-based user interfaces. 
  */
public class GUILauncher {
	/**
	 * Shared by all static steps below.
	 */
	static Log log = LogFactory.getLog(GUILauncher.class);

	/** The splash window */
	public static JWindow splash;

	/** The status label on the splash screen, initially null */
	public static JLabel statusLabel;

	/** Sets the Look & Feel to the system L&F */
	public static void setLookAndFeel() {
		// A failure here is only reported; startup continues with the default look and feel.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e1) {
			System.err.println("Could not set the Look and Feel");
			e1.printStackTrace();
		}
	}

	/** Shows a splash window while loading the application.
	  * @param splashImage the image shown in the center of the splash window (may be null)
	  * @param launchLabel the text shown at the top of the splash window
	  * @return the status label shown at the bottom of the splash window
	  */
	public static JLabel showSplash(ImageIcon splashImage, String launchLabel) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();
		// Only the first screen device is used, so on several monitors the splash is placed
		// relative to that one.
		GraphicsDevice gd = gs[0];
		Dimension screenSize = gd.getDefaultConfiguration().getBounds().getSize();
		splash = new JWindow();
		// Centred horizontally, raised above centre vertically: on a 1920x1080 screen the 200x150
		// window sits at x = 960 - 100 = 860, y = 540 - 275 = 265.
		splash.setBounds(
				screenSize.width / 2 - 100, 
				screenSize.height / 2 - 275, 
				200, 150
			);
		JPanel cp = (JPanel)splash.getContentPane();
		cp.setLayout(new BorderLayout());
		cp.setBackground(Color.black);
		JLabel startLabel = new JLabel(launchLabel, JLabel.CENTER);
		startLabel.setForeground(Color.white);
		// Later steps write to this label, so showSplash must run before checkJavaVersion,
		// startEngine and createPlatform.
		statusLabel = new JLabel("", JLabel.CENTER);
		statusLabel.setForeground(Color.white);
		cp.add(new JLabel(splashImage, JLabel.CENTER), BorderLayout.CENTER);
		cp.add(startLabel, BorderLayout.NORTH);
		cp.add(statusLabel, BorderLayout.SOUTH);
		splash.setVisible(true);
		return statusLabel;
	}

	/** Checks the Java version against a required version and warns the user if it is not met.
	  * @param version the version to check for
	  */
	public static void checkJavaVersion(String version) {		
		statusLabel.setText("Checking Java version");
		boolean verOK = AppUtils.checkJavaVersion(version);
		if(!verOK) {
			log.error("Java version " + version + " required: Not found");
			// A failed check only warns; the launch goes on.
			JOptionPane.showMessageDialog(splash, "Java version " + version + " is required", "Java Version", JOptionPane.WARNING_MESSAGE);
		} else {
			log.info("Java version " + version + " required: OK");
		}
	}

	/** Starts the Core Engine. 
	  * @param prefsClass the class to use for obtaining user preferences
	  * @return the processing engine object
	  */
	public static CoreEngine startEngine(Class<?> prefsClass) {
		statusLabel.setText("Creating Platform");
		PlugInManager pim = new DefaultPlugInManager();
		// A null prefsClass falls back to this class's package node.
		Preferences userPrefs = Preferences.userNodeForPackage(prefsClass != null ? prefsClass : GUILauncher.class);
		return new CoreEngine(pim, userPrefs);
	}

	@SuppressWarnings("unchecked")
	public static Platform createPlatform(CoreEngine e) {
		statusLabel.setText("Creating Workbench");
		Platform p = new DefaultPlatform(e);
		ResourceBundle configBundle = null;
		try {
			configBundle = ResourceBundle.getBundle("apptools.workbench");
		} catch(Throwable t) {
			log.error("Error accessing apptools.workbench.properties configuration file." +
					" Attempting to run without it.");
		}
		// Without the properties file, a built-in bundle supplies the title and workbench class.
		if(configBundle == null) {
			configBundle = new ResourceBundle() {
				protected Object handleGetObject(String key) {
					if(key.equals("apptools.workbench.title")) return "AppTools Workbench";
					if(key.equals("apptools.workbench.class")) return "net.sf.talsalix.ext.IFrameWorkbenchUI";
					return null;
				}
				public Enumeration<String> getKeys() {
					Vector<String> v = new Vector<String>();
					v.add("apptools.workbench.title");
					v.add("apptools.workbench.class");
					return v.elements();
				}
			};
		}
		try {
			String titleString;
			try {
				titleString = configBundle.getString("apptools.workbench.title");
			} catch (MissingResourceException ex) {
				log.warn("Workbench title not set", ex);
				titleString = "AppTools Workbench";
			}
			String uiClassName = null;
			try {
				uiClassName = configBundle.getString("apptools.workbench.class");
				// An empty class name leaves the platform with no UI set.
				if(!uiClassName.equals("")) {
					log.info("Creating Workbench with class " + uiClassName);
					// Loaded through the engine's class loader so classes from plug-ins are found.
					// The cast is unchecked; a class of the wrong type fails later and reaches the
					// outer handler.
					Class<? extends PlatformUI> uiClass = (Class<? extends PlatformUI>) ((DefaultPlatform)p).coreEngine.getClassLoader().loadClass(uiClassName);
					p.activatePlugIn(uiClass);
					WorkbenchUI ui = (WorkbenchUI) p.getPlugInInstance(uiClass);
					ui.setWorkbenchTitle(titleString);
					if (ui instanceof SwingWorkbenchUI) {
						SwingWorkbenchUI swui = (SwingWorkbenchUI) ui;
						String imageFileName = "";
						try {
							// The icon key comes from the engine's bundle, not from configBundle
							// above.
							imageFileName = e.configBundle.getString("apptools.workbench.icon");
							if (!imageFileName.equals("")) {
								// A relative path is resolved against the working directory.
								Image image = ImageIO.read(new File(imageFileName));
								swui.setIconImage(image);
							}
						} catch (MissingResourceException ex) {
							log.warn("Workbench icon not set");
						} catch (IOException ex) {
							log.error("Could not load workbench icon from '" + imageFileName + "'", ex);
						}
					}
					((DefaultPlatform)p).setUI(ui);
				} else {
					log.warn("Workbench class not set");
				}
			} catch (MissingResourceException ex) {
				log.warn("Workbench class not set", ex);
			} catch (ClassNotFoundException ex) {
				log.error("Could not find workbench class '" + uiClassName + "'", ex);
			}
		} catch (Throwable e1) {
			// Any other failure goes to the platform's handler; the platform is still returned.
			p.handleError(e1.toString(), e1);
		}
		splash.requestFocus();
		return p;
	}

	public static void showWorkbench(final Platform p) {
		try {
			splash.dispose();
		} catch (Exception e) {
			p.handleError("Error setting up the GUI", e);
		}
	}

	public static void main(String args[]) {
		try {
			// The look and feel is set before any Swing component exists, so all of them use it.
			setLookAndFeel();
			showSplash(null, "Launching AppTools Workbench");
			checkJavaVersion("1.4.2");
			CoreEngine e = startEngine(GUILauncher.class);
			Platform p = createPlatform(e);
			statusLabel.setText("Auto-activating plug-ins");
			p.autoActivatePlugIns();
			showWorkbench(p);
		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure escaping the steps above ends the JVM with a failure status after printing
			// the trace.
			System.exit(1);
		}
	}
}
