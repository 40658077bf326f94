package nortania;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Links to the vendor's purchase pages, and the license agreement shown on the first run. A user
 * who already owns a license is sent to the update purchase page.
 */
public final class PurchaseLinks {
	private static final Log LOG = LogManager.getLog("nortania.license");

	private static final String AGREEMENT_RESOURCE = "/nortania/license-agreement.txt";

	private final OptionSet options;

	public PurchaseLinks(OptionSet options) {
		this.options = (OptionSet) Log2.checkNotNull(options);
	}

	/**
	 * True when a purchased license file is installed, valid or expired.
	 */
	public final boolean hasLicense() {
		// Only the presence of license text counts; validity and expiry are not checked here.
		return options.getLicenseText() != null;
	}

	/**
	 * The clientName tells the vendor's site where in the program the link was followed, for
	 * example "register".
	 */
	public final String getPurchaseUrl(String clientName) {
		String page = hasLicense() ? "purchase-update.html" : "purchase.html";
		// clientName is appended unchanged, so it must already be fit for a URL query.
		return "http://www.vendor.example/nortania/" + page + "?referrer=" + clientName;
	}

	/**
	 * Returns null when the agreement text cannot be read.
	 */
	public static ComponentController createLicensePanel() {
		InputStream in = PurchaseLinks.class.getResourceAsStream(AGREEMENT_RESOURCE);
		// A missing resource is logged and yields null, like a read failure.
		if (in == null) {
			LOG.error("License agreement " + AGREEMENT_RESOURCE + " not found.");
			return null;
		}
		try {
			try {
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				DigestUtil.copyStream(in, text);
				// The agreement text is decoded as UTF-8.
				return new ComponentController(text.toString("UTF-8"));
			} finally {
				// Closed on success and failure alike; a failing close is also logged and yields
				// null.
				in.close();
			}
		} catch (IOException e) {
			LOG.error("Could not read license agreement " + AGREEMENT_RESOURCE, e);
			return null;
		}
	}
}
