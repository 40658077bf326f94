package nortania;

import java.net.URL;
import java.util.Date;

/**
 * One version entry of the release feed: its name, the major line it belongs to, its kind and
 * dates, the download location and the optional message and note texts.
 */
public final class BuildInfo2 {
	private final String name;
	private final String major;
	private final ReleaseType type;
	private final Date date;
	private final Date majorDate;
	private final URL url;
	private final String message;
	private final String note;

	/**
	 * Nothing is checked, so any argument may be null. The Date objects are stored and returned
	 * without copying, so callers must not change them.
	 */
	public BuildInfo2(String name, String major, ReleaseType type, Date date, Date majorDate, URL url,
			String message, String note) {
		this.name = name;
		this.major = major;
		this.type = type;
		this.date = date;
		this.majorDate = majorDate;
		this.url = url;
		this.message = message;
		this.note = note;
	}

	/**
	 * The version name, for example 3.2.2.
	 */
	public String getTitle() {
		return name;
	}

	/**
	 * The major line of this version, or null.
	 */
	public String getSubtitle() {
		return major;
	}

	public ReleaseType getType() {
		return type;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * The release date of the major line; the release date when the feed gives none.
	 */
	public Date getExpiryDate() {
		// No fallback is made here; whoever builds the entry must pass the release date when the
		// feed has none.
		return majorDate;
	}

	public URL getUrl() {
		return url;
	}

	/**
	 * The message that replaces the generic announcement, or null.
	 */
	public String getNotes() {
		return message;
	}

	/**
	 * The note shown in small print below the announcement, or null.
	 */
	public String getChecksum() {
		return note;
	}

	public String toString() {
		return name;
	}
}
