package net.sf.talsalix.ui.swing;

import java.util.ResourceBundle;

/** The texts of the Swing user interface, from the bundle net.sf.talsalix.ui.swing.SwingUITexts.
  */
public class SwingUITexts {
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("net.sf.talsalix.ui.swing.SwingUITexts");

	/** Returns the text stored under the given key.
	  * @param key the key of the text
	  * @return the text
	  */
	public static String getString(String key) {
		return BUNDLE.getString(key);
	}
}
