package net.sf.talsalix.ui;

import java.util.ResourceBundle;

/** The texts shared by the user interfaces, from the bundle net.sf.talsalix.ui.UITexts.
  */
public class UITexts {
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("net.sf.talsalix.ui.UITexts");

	/** Returns the text stored under the given key.
	  * @param key the key of the text
	  * @return the text
	  */
	public static String getString(String key) {
		return BUNDLE.getString(key);
	}
}
