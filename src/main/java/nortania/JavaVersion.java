/*
 * Computes once, when the class loads, whether the running Java is at least 1.5 and at least 1.6,
 * and serves these cached answers.
 */
package nortania;

public final class JavaVersion {

	private static final boolean isJava15;
	private static final boolean isJava16;

	static {
		JavaVersion.isAtLeast("1.4");

		isJava15 = isAtLeast("1.5");
		isJava16 = isAtLeast("1.6");
	}

	public static boolean isJava15() {
		return isJava15;
	}
	
	public static boolean isJava16() {
		return isJava16;
	}
	
	/**
	 * Reads the java.version property, cuts it at the first '-' and then at the first '_', and
	 * compares the remainder with the requested version; a non-negative comparison result counts
	 * as at least.
	 */
	private static boolean isAtLeast(final String version) {
		final String simpleVersion = System.getProperty("java.version");
		final String shortVersion = truncateAt(simpleVersion, simpleVersion.indexOf('-'));
		final String javaVersion = truncateAt(shortVersion, shortVersion.indexOf('_'));
		
		if (Comparisons.compareVersions(javaVersion, version) >= 0) {
			return true;
		} else {
			return false;
		}
	}

	private JavaVersion() {
	}
	
	private static String truncateAt(String string, int index) {
		if (index < 0) {
			return string;
		}
		
		return string.substring(0, index);
	}
}
