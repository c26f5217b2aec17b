package net.sf.talsalix;

import java.util.ResourceBundle;

/** The texts of the platform, from the bundle net.sf.talsalix.PlatformTexts.
  */
public class PlatformTexts {
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("net.sf.talsalix.PlatformTexts");

	/** Returns the text stored under the given key.
	  * @param key the key of the text
	  * @return the text
	  */
	public static String getString(String key) {
		return BUNDLE.getString(key);
	}
}
