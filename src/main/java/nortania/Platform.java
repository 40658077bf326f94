/*
 * Detects the operating system and Java runtime once, in the static initializer, from system
 * properties, and exposes the results through static getters. Windows releases are told apart by
 * exact os.version strings. Mac OS X 10.6 or later needs mrj.version to be set and a version
 * comparison to pass. The line separator is captured at class load. isAppleLookAndFeel and
 * isSlashFileSeparator are computed on each call instead.
 */
package nortania;

import java.io.File;
import java.util.Locale;

import javax.swing.UIManager;

public final class Platform {

	private static final boolean windows;
	private static final boolean windowsXp;
	private static final boolean windowsVista;
	private static final boolean windows7;
	private static final boolean mrj;
	private static final boolean macOsX106OrLater;
	private static final boolean os2;
	private static final String lineSeparator;

	static {
		final String osName = System.getProperty("os.name");
		final String osVersion = System.getProperty("os.version");

		@SuppressWarnings("unused")
		final boolean unix = osName.startsWith("Linux");
		@SuppressWarnings("unused")
		final boolean freeBsd = osName.toLowerCase(Locale.US).contains("bsd");
		@SuppressWarnings("unused")
		final boolean solaris = osName.toLowerCase(Locale.US).contains("solaris");
		@SuppressWarnings("unused")
		final boolean sunOs = osName.toLowerCase(Locale.US).contains("sunos");

		windows = osName.startsWith("Windows");
		@SuppressWarnings("unused")
		final boolean win95 = windows && Comparisons.equalsNullSafe((Object) osVersion, (Object) "4.0");
		@SuppressWarnings("unused")
		final boolean win98 = windows && Comparisons.equalsNullSafe((Object) osVersion, (Object) "5.0");
		// These are exact string matches, so any other os.version leaves the XP, Vista and 7 flags
		// false while windows stays true.
		windowsXp = windows && Comparisons.equalsNullSafe((Object) osVersion, (Object) "5.1");
		@SuppressWarnings("unused")
		final boolean windows2003 = windows && Comparisons.equalsNullSafe((Object) osVersion, (Object) "5.2");
		windowsVista = windows && Comparisons.equalsNullSafe((Object) osVersion, (Object) "6.0");
		windows7 = windows && Comparisons.equalsNullSafe((Object) osVersion, (Object) "6.1");
		final boolean windows64Bit = Comparisons.equalsNullSafe((Object) System.getProperty("sun.arch.data.model"), (Object) "64");

		mrj = System.getProperty("mrj.version", null) != null;
		// Both conditions are needed: without the mrj.version property the flag stays false,
		// whatever os.version holds.
		macOsX106OrLater = mrj && Comparisons.compareVersions(osVersion, "10.6") >= 0;

		// Lowercasing with Locale.US keeps the match independent of the default locale, so "OS/2"
		// is found in any letter case.
		os2 = osName.toLowerCase(Locale.US).contains("os/2");

		final String jnlpx = System.getProperty("jnlpx.jvm", null);

		lineSeparator = System.getProperty("line.separator");
	}

	public static boolean isWindows() {
		return windows;
	}

	public static boolean hasMrj() {
		return mrj;
	}

	public static boolean isMacOsX106OrLater() {
		return macOsX106OrLater;
	}

	/**
	 * The look-and-feel is read at call time, so later UIManager changes are reflected. It matches
	 * class names starting with "apple." or containing ".apple." or ".quaqua.".
	 */
	public static boolean isAppleLookAndFeel() {
		final String lafClass = UIManager.getLookAndFeel().getClass().getName();
		return lafClass.startsWith("apple.") || Strings.contains(lafClass, ".apple.") || Strings.contains(lafClass, ".quaqua.");
	}

	public static boolean isWindowsXp() {
		return windowsXp;
	}

	public static boolean isWindowsVista() {
		return windowsVista;
	}

	public static boolean isWindows7() {
		return windows7;
	}

	/**
	 * True wherever File.separatorChar is '/'.
	 */
	public static boolean isSlashFileSeparator() {
		return File.separatorChar == '/';
	}

	public static boolean isOs2() {
		return os2;
	}

	public static String getLineSeparator() {
		return lineSeparator;
	}

}
