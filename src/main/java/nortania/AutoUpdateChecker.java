/*
 * Checks a remote XML feed for newer releases of the installed product. bind downloads the feed
 * through the configured proxy and finds the product element whose id matches the installation's
 * version string. It turns each version child into a BuildInfo2 and, if any are left, hands the
 * list to an UpdateCheckTask on the event dispatch thread. The static helpers choose the latest
 * release, decide suppression, collect announcements and show the dialog by reading this checker's
 * package-visible fields. Failures are logged, and an error dialog appears only for manual checks
 * that have an owner.
 */
package nortania;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

final class AutoUpdateChecker implements ProgressBinder {
	public AutoUpdateChecker(URL url, BuildInfo buildInfo, Date lastCheck,
			String platformId, boolean manual, AppConfig app,
			UpdateCheckSettings prefs, String paramName) {
		this.channel = platformId;
		// The query parameter is fixed here, so the URL reflects the check interval that was set
		// when the checker was built.
		this.url = buildUrl(url, prefs, manual, paramName);

		this.installation = buildInfo;
		this.lastCheck = lastCheck;
		this.manual = manual;
		this.owner = app;
		this.prefs = prefs;
	}

	/**
	 * Fetches and parses the feed on the calling thread and moves only the follow-up work to the
	 * event dispatch thread. A failed fetch or an empty release list ends the check without any
	 * dialog for automatic checks.
	 */
	public final void bind(ProgressListener2 progressListener,
			CancelToken cancelToken) {
		XmlDocument remoteDocument;
		try {
			remoteDocument = fetch(this.url, this.prefs.getProxy());
		} catch (IOException ex) {
			LOG.error(ex.getMessage());
			if ((this.manual) && (this.owner != null)) {
				ErrorDialogs.showError("Check for New Version",
						"Checking for new versions has failed.", "Details: "
								+ ex.getMessage(), this.owner);
			}
			return;
		}
		// The installation's getVersion() value serves as the product id that findProduct matches
		// against.
		List remoteReleases = findVersions(remoteDocument,
				this.installation.getVersion());
		if (remoteReleases.isEmpty()) return;

		Runnable r = new UpdateCheckTask(this, remoteReleases);
		SwingThreads.invokeOnEdt(r);
	}

	/**
	 * Reads the whole response into memory with a 10000 ms timeout, then parses it. Timeouts, read
	 * errors and XML errors are all rethrown as IOException, with a message naming only the
	 * protocol and host.
	 */
	private static XmlDocument fetch(URL httpUrl, ProxySettings proxy)
			throws IOException {
		LOG.debug("Connecting to " + httpUrl);
		ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
		try {
			UrlOpener.openWithTimeout(httpUrl, new StreamCopier(bytesOut),
					10000, proxy.getProxyHost(), proxy.getProxyPort(),
					proxy.getProxyUser(), proxy.getProxyPassword());
		} catch (TimeoutException ex) {
			throw new IOException("Timeout reading from "
					+ httpUrl.getProtocol() + "://" + httpUrl.getHost());
		} catch (IOException ex) {
			throw new IOException("Problem while reading from "
					+ httpUrl.getProtocol() + "://" + httpUrl.getHost());
		}

		DefaultXmlParser parser;
		try {
				parser = new DefaultXmlParser(new ByteArrayInputStream(
						bytesOut.toByteArray()));

			return parser.parse();
		} catch (XmlException ex) {
		}
		// An XML parse failure falls through the empty catch to this throw.
		throw new IOException("Problem while reading from "
				+ httpUrl.getProtocol() + "://" + httpUrl.getHost());
	}

	/**
	 * Returns the first product child whose id equals name, or null if none matches. A child
	 * without an id is skipped by throwing and catching inside the loop.
	 */
	private static XmlNode findProduct(XmlNode root, String name) {
		for (XmlNode element : (List<XmlNode>) XmlFiles.findAllChildren(root,
				"product")) {
			String id;
			try {
				if ((id = element.getAttribute("id")) == null)
					throw new XmlException("Found no attribute with name 'id'.");
			} catch (XmlException localXmlException) {
				continue;
			}
			if (Comparisons.equalsNullSafe(name, id))
				return element;
		}
		return null;
	}

	/**
	 * An unknown product gives an empty immutable list. Version entries that fail to parse are
	 * dropped, so the result can be shorter than the number of version elements.
	 */
	private static List findVersions(XmlDocument doc, String productId) {
		XmlNode root = doc.getRoot();
		XmlNode productNode;
		if ((productNode = findProduct(root, productId)) == null) {
			LOG.info("No product information for '" + productId + "' found.");
			return Collections.emptyList();
		}

		List result = new ArrayList();
		List<XmlNode> versionNodes = XmlFiles.findAllChildren(productNode, "version");
		
		BuildInfo2 value;
		for (XmlNode versionNode : versionNodes) {
			if ((value = parseVersion(versionNode)) != null) {
				result.add(value);
			}
		}
		return result;
	}

	/**
	 * Reads the required name, date and location children and the optional type, message, note,
	 * major and major-date children. A missing or unrecognised type gives RELEASE, matched
	 * case-insensitively, so "Major-Release" still gives MAJOR_RELEASE. A missing major-date falls
	 * back to the release date. An XmlException, an unparsable date or a malformed location
	 * returns null, so the caller skips the entry.
	 */
	private static BuildInfo2 parseVersion(XmlNode node) {
		Log2.check(node.getName().equals("version"), "");
		try {
			String name = ((XmlNode) XmlFiles.getSingleChild(node,
					"name")).getText();
			XmlNode typeNode;
			ReleaseType t;
			if ((typeNode = node.findChild("type")) != null)
				if ("info".equalsIgnoreCase(((XmlNode) typeNode).getText()))
					t = ReleaseType.INFO;
				else if ("major-release".equalsIgnoreCase(((XmlNode) typeNode)
						.getText()))
					t = ReleaseType.MAJOR_RELEASE;
				else {
					t = ReleaseType.RELEASE;
				}
			else
				t = ReleaseType.RELEASE;

			Date d = DATE_FORMAT.parse(((XmlNode) XmlFiles
					.getSingleChild(node, "date")).getText());
			URL location = new URL(
					((XmlNode) XmlFiles
							.getSingleChild(node, "location")).getText());

			XmlNode messageNode;
			String msgText = (messageNode = node
					.findChild("message")) != null ? ((XmlNode) messageNode)
					.getText() : null;
			XmlNode noteNode;
			String le = (noteNode = node.findChild("note")) != null ? ((XmlNode) noteNode)
					.getText() : null;
			XmlNode majorNode;
			String stubVersion = (majorNode = node.findChild("major")) != null ? ((XmlNode) majorNode)
					.getText() : null;

			XmlNode majorDateNode;
			Date majorDate = (majorDateNode = node.findChild("major-date")) != null ? DATE_FORMAT
					.parse(((XmlNode) majorDateNode).getText()) : d;

			return new BuildInfo2(name, stubVersion, t, d, majorDate, location,
					msgText, le);
		} catch (XmlException ex) {
			LOG.debug(ex.getMessage(), ex);
			return null;
		} catch (ParseException ex) {
			LOG.debug(ex.getMessage(), ex);
			return null;
		} catch (MalformedURLException ex) {
			LOG.debug(ex.getMessage(), ex);
		}
		return null;
	}

	private static URL buildUrl(URL base, UpdateCheckSettings prefs,
			boolean manual, String paramName) {
		String s = base.toString();
		String param = paramName
				+ "="
				+ (manual ? "manual" : prefs.getCheckInterval().getName());

		if (s.contains("?"))
			s = s + "&" + param;
		else {
			s = s + "?" + param;
		}
		s = s.toLowerCase();
		s = s.replace(' ', '-');
		s = AppSettings.escape(s, true);

		URL value;
		try {
			value = new URL(s);
		} catch (MalformedURLException ex) {
			throw new SyncException(ex);
		}

		return value;
	}

	/**
	 * Picks the newest RELEASE entry dated strictly after the build date and ignores INFO and
	 * MAJOR_RELEASE entries. A null result means nothing newer exists. When two dates are equal,
	 * the earlier list entry is kept because after() is strict.
	 */
	static BuildInfo2 findLatestRelease(List releases, BuildInfo installation) {
		BuildInfo2 latest = null;
		for (BuildInfo2 release : (List<BuildInfo2>) releases) {
			if (release.getType() == ReleaseType.RELEASE
					&& release.getDate().after(installation.getBuildDate())
					&& (latest == null || release.getDate().after(latest.getDate()))) {
				latest = release;
			}
		}
		return latest;
	}

	/**
	 * Returns true when the release title equals the installation's vendor value (null-safe), or
	 * when the release date is not after the build date, so a release on the same day counts.
	 */
	static boolean isInstalledOrOlder(BuildInfo installation, BuildInfo2 release) {
		if (Comparisons.equalsNullSafe(release.getTitle(), installation.getVendor())) {
			return true;
		}
		if (!release.getDate().after(installation.getBuildDate())) {
			return true;
		}
		return false;
	}

	/**
	 * Applies only when both a known latest version date and a next remind time are stored. A
	 * release dated on or before the known version is suppressed if its subtitle differs from the
	 * installation's homepage value, or if the remind time has not passed yet. A release dated
	 * after it is never suppressed.
	 */
	static boolean isSuppressed(BuildInfo2 release, UpdateCheckSettings prefs,
			BuildInfo installation) {
		if (prefs.getKnownLatestVersion() != null && prefs.getKnownLatestVersionNextRemindTime() != null) {
			if (!release.getDate().after(prefs.getKnownLatestVersion())) {
				if (!Comparisons.equalsNullSafe(release.getSubtitle(), installation.getHomepage())) {
					return true;
				}
				if (!new Date().after(prefs.getKnownLatestVersionNextRemindTime())) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * The dialog's remind option is offered only for automatic checks, and only in that case is
	 * the dialog's auto-check choice written back to the settings after showDialog returns.
	 */
	static void showUpdateDialog(AutoUpdateChecker checker, BuildInfo2 release,
			boolean remind) {
		UpdateDialog dialog;
		ErrorDialogs.showDialog(dialog = new UpdateDialog(checker.installation,
				!checker.manual && remind, release, checker.lastCheck,
				checker.channel, checker.owner), checker.owner);
		if (!checker.manual && remind) {
			checker.prefs.setEnabled(dialog.isAutoCheckEnabled());
		}
	}

	/**
	 * Keeps INFO and MAJOR_RELEASE entries dated after the cutoff and, when lastShown is set,
	 * strictly after lastShown as well. For example, with a build date of day 10 at 00:00, an
	 * entry dated day 6 at 00:00 is dropped because it equals the cutoff, while one dated day 7 is
	 * kept.
	 */
	static List findAnnouncements(List releases, Date lastShown,
			BuildInfo installation) {
		List result = new ArrayList();
		for (BuildInfo2 release : (List<BuildInfo2>) releases) {
			// only info and major release entries dated later than four days
			// before the build date
			if ((release.getType() != ReleaseType.INFO && release.getType() != ReleaseType.MAJOR_RELEASE)
					|| !release.getDate().after(new Date(installation.getBuildDate().getTime() - 345600000L))
					|| (lastShown != null && !release.getDate().after(lastShown))) {
				continue;
			}
			result.add(release);
		}
		return result;
	}

	static final Log LOG = LogManager.getLog("sc.application.autoupdate");
	/**
	 * Package-visible so the static helpers can read them; showUpdateDialog also writes the
	 * enabled flag back through prefs.
	 */
	final UpdateCheckSettings prefs;
	private final URL url;
	final BuildInfo installation;
	final String channel;
	final boolean manual;
	final AppConfig owner;
	final Date lastCheck;
	/**
	 * A single format shared by every date field in the feed.
	 */
	private static final DateFormat DATE_FORMAT = DateUtils
			.wrapFormat(new SimpleDateFormat("yyyy-MM-dd"));
}
