/*
 * Fixed set of named sync intervals, each with a display label and a length in days. isExpired
 * checks whether a date lies more than one interval in the past.
 */
package nortania;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SyncPeriod extends NamedToken implements NamedItem {

	public static final SyncPeriod DAILY = new SyncPeriod("daily", "Daily", 1);
	public static final SyncPeriod WEEKLY = new SyncPeriod("weekly", "Weekly", 7);
	private static SyncPeriod MONTHLY = new SyncPeriod("monthly", "Monthly", 30);

	public static List listAll() {
		return Collections.unmodifiableList(Arrays.asList(new SyncPeriod[] {
				DAILY, WEEKLY, MONTHLY }));
	}

	private final String label;

	private final int days;

	public static boolean isExpired(Date date, SyncPeriod period) {
		if (date == null)
			return true;
		// Days become milliseconds in long arithmetic, so WEEKLY adds 7 × 86,400,000 = 604,800,000
		// ms; expiry needs now strictly past that point.
		long mils = date.getTime() + ((long) period.days) * 86400000L;
		long now = System.currentTimeMillis();
		return now > mils;
	}

	private SyncPeriod(String name, String label, int days) {
		super(name);
		this.label = label;
		this.days = days;
	}

	public final String getLabel() {
		return label;
	}
}
