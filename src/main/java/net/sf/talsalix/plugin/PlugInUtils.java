package net.sf.talsalix.plugin;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Reads the texts plug-ins give as public static getBriefDescription()
  * and getLongDescription().
  */
public class PlugInUtils {
	public static String getBriefDescription(Object plugIn) {
		return getBriefDescription(plugIn.getClass());
	}

	/** @param c a plug-in class
	  * @return its brief description, or its name if it gives none
	  */
	public static String getBriefDescription(Class<?> c) {
		return describe(c, "getBriefDescription");
	}

	public static String getLongDescription(Object plugIn) {
		return getLongDescription(plugIn.getClass());
	}

	/** @param c a plug-in class
	  * @return its long description, or its name if it gives none
	  */
	public static String getLongDescription(Class<?> c) {
		return describe(c, "getLongDescription");
	}

	/** @param o an object
	  * @return true if o is a plug-in: not a Class, and its class gives a brief description
	  */
	public static boolean isValidPlugIn(Object o) {
		return o != null && !(o instanceof Class) && getDescriber(o.getClass(), "getBriefDescription") != null;
	}

	static String describe(Class<?> c, String name) {
		Method m = getDescriber(c, name);
		try {
			if (m != null) return String.valueOf(m.invoke(null));
		} catch (Exception e) {
			// an unreadable description counts as none
		}
		return c.getName();
	}

	static Method getDescriber(Class<?> c, String name) {
		try {
			Method m = c.getMethod(name);
			return Modifier.isStatic(m.getModifiers()) ? m : null;
		} catch (NoSuchMethodException e) {
			return null;
		}
	}
}
