/*
 * Holds fixed build metadata in one shared instance. The dates are set once in the private
 * constructor, and the expiry date is null, so isExpired always returns false.
 */
package nortania;

import java.text.DateFormat;
import java.util.Date;

public final class VersionInfo implements BuildInfo {
	private static final VersionInfo INSTANCE = new VersionInfo();
	private final Date buildDate2;
	private final Date buildDate;
	private final Date expiryDate;

	public static VersionInfo getInstance() {
		return INSTANCE;
	}

	private VersionInfo() {
		this.buildDate2 = DateUtils.createDate(2010, 8, 25);
		this.buildDate = DateUtils.createDate(2010, 10, 21);
		this.expiryDate = null;
	}

	public final String getVendor() {
		// The displayed value can be overridden with the nortania.displayedVersion system
		// property; without it, the built-in default is returned.
		return System.getProperty("nortania.displayedVersion", "3.2.1");
	}

	public final String getTitle() {
		return "NortaNia";
	}

	public final String getHomepage() {
		return "syntevo.nortania." + "release";
	}

	public final Date getBuildDate() {
		return this.buildDate;
	}

	public final String getVersion() {
		return "3.2";
	}

	public final Date getExpiryDate() {
		return this.expiryDate;
	}

	public final boolean isExpired() {
		if (this.expiryDate == null) {
			return false;
		}
		Date date = new Date();
		// Expired only when the current time is strictly after the expiry date.
		return date.after(this.expiryDate);
	}

	public static String getProductVersion() {
		return "3.2";
	}

	public final Date getBuildDate2() {
		return this.buildDate2;
	}

	/**
	 * Formats the buildDate field, which is the one getBuildDate returns, not the one
	 * getBuildDate2 returns.
	 */
	public final String formatBuildDate(DateFormat format) {
		return format.format(this.buildDate);
	}
}
