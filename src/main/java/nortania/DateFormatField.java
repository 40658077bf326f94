/*
 * Read-only label that previews a date format by rendering a fixed sample date, or a fallback text
 * when no format is set. As a DateFormatTarget it takes each format an editor pushes. Its
 * preferred size is fixed at construction so that both the fallback text and a LONG date or time
 * rendering fit.
 */
package nortania;

import java.awt.Dimension;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatField extends ReadOnlyLabelField implements DateFormatTarget {

	private final Date sampleDate;

	private final String fallbackText;

	public DateFormatField(String label, String sampleDateText, String fallbackText, boolean applyTime) {
		this(label, parseSample(sampleDateText), fallbackText, applyTime);
	}

	private DateFormatField(String label, Date sampleDate, String fallbackText, boolean applyTime) {
		super(label);
		this.sampleDate = (Date) Log2.checkNotNull(sampleDate);
		this.fallbackText = fallbackText;
		this.applyFormat((DateFormat) null);
		// Measure with the fallback text, then with a LONG format, and keep the larger of each
		// dimension, so the label does not change size when the format changes.
		Dimension preferred = this.getSecondaryPanel().getPreferredSize();
		DateFormat instance = applyTime
			? DateFormat.getTimeInstance(DateFormat.LONG) : DateFormat.getDateInstance(DateFormat.LONG);
		this.applyFormat(instance);
		Dimension actual = this.getSecondaryPanel().getPreferredSize();
		this.getSecondaryPanel().setPreferredSize(ComponentUtils.maxDimension(preferred, actual));
		this.setText(null);
	}

	public final void applyFormat(DateFormat format) {
		this.setText(format != null ? format.format(this.sampleDate) : this.fallbackText);
	}

	/**
	 * Parses with a fixed US-locale pattern so the sample does not depend on the default locale.
	 * Malformed text throws SyncException.
	 */
	private static Date parseSample(String sampleDateText) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(sampleDateText);
		} catch (ParseException e) {
			throw new SyncException(e);
		}
	}
}
