/*
 * Supplies the fixed strings, the reference date and the log that the OptionSet base class works
 * from, and appends the status of a demo license to a text buffer.
 */
package nortania;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public final class LicenseInfo extends OptionSet {
	public static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(2, Locale.US);
	/**
	 * Appends nothing for a non-demo license. A demo license with a free-updates date gets an
	 * evaluation-until suffix in medium US date style, and one without that date gets a
	 * non-commercial suffix.
	 */
	public static void appendLicenseInfo(License licenseInfo, TrialState evaluationInfo, StringBuilder r) {
		if (licenseInfo.isDemo()) {
			Date until = evaluationInfo.getFreeUpdatesUntil();
			if (until != null) {
				r.append(" (evaluation until ");
				r.append(DATE_FORMAT.format(until));
				r.append(")");
			} else {
				r.append(" (for non-commercial use only)");
			}
		}

	}

	public LicenseInfo() {
		super(SideChoice.RIGHT, LogManager.getLog("nortania.license"));
	}

	@Override
	protected final String getPrimaryModulus() {
		return "B56-YFQlw-TC05J-da6YJ-1JGys-WQyKz-uOATj-6QXsB-bLHnd";
	}

	@Override
	protected final String getPrimaryExponent() {
		return "3o-10eDk-Hvu1I-J8FyP-FAdiD";
	}

	@Override
	protected final String getFallbackModulus() {
		return "AaWp-NN7VH-P1J0N-8Oc4L-V>CTN-10ia0-KXOB2-WJhlh-qmPL";
	}

	@Override
	protected final String getFallbackExponent() {
		return "286-HWyPZ-c9sgR-Ivgc5-8<<N";
	}

	@Override
	protected final Date getReferenceDate() {
		// The reference date is the second build date of the shared VersionInfo instance.
		return VersionInfo.getInstance().getBuildDate2();
	}
}
