package net.sf.talsalix.utils;

/** Helpers of the application.
  */
public class AppUtils {
	/** @param required the Java version required, such as "1.4.2"
	  * @return true if the running Java version is at least the required one
	  */
	public static boolean checkJavaVersion(String required) {
		return compareVersions(System.getProperty("java.version"), required) >= 0;
	}

	/** Compares two versions number by number; anything but digits separates the numbers,
	  * so "1.8.0_392" is 1, 8, 0, 392. Missing numbers count as 0.
	  * @return below 0, 0 or above 0 as the first version is lower than, equal to or higher than the second
	  */
	public static int compareVersions(String v1, String v2) {
		String[] n1 = v1.split("[^0-9]+");
		String[] n2 = v2.split("[^0-9]+");
		for (int i = 0; i < Math.max(n1.length, n2.length); i++) {
			long a = i < n1.length && n1[i].length() > 0 ? Long.parseLong(n1[i]) : 0;
			long b = i < n2.length && n2[i].length() > 0 ? Long.parseLong(n2[i]) : 0;
			if (a != b) return a < b ? -1 : 1;
		}
		return 0;
	}
}
