/*
 * Editable field for a date or time pattern that checks each edit and pushes the resulting format
 * to a DateFormatTarget, such as a preview label. Its history offers fixed patterns plus the
 * locale's short pattern. getPattern returns the last valid pattern or throws ActionException.
 */
package nortania;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TimeFormatField extends TextField {

	private final DateFormatTarget target;

	private final boolean timeMode;

	private String pattern;

	private boolean updating;

	public TimeFormatField(String label, DateFormatTarget target, boolean timeMode) {
		super(label);
		this.target = (DateFormatTarget) Log2.checkNotNull(target);
		this.timeMode = timeMode;
		// A set, so a locale pattern equal to a fixed one appears only once. It is sorted
		// alphabetically before it becomes the history.
		Set patterns = new HashSet();
		if (timeMode) {
			patterns.add("HH:mm");
			patterns.add("hh:mm a");
			patterns.add("HH:mm:ss");
			patterns.add("hh:mm:ss a");
			String timePattern = DateUtils.normalizePattern(DateFormat.getTimeInstance(DateFormat.SHORT), "HH:mm:ss");
			if (timePattern != null) {
				patterns.add(timePattern);
			}
		} else {
			patterns.add("yyyy-MM-dd");
			patterns.add("yyyy/dd/MM");
			patterns.add("dd.MM.yyyy");
			patterns.add("MM/dd/yyyy");
			String datePattern = DateUtils.normalizePattern(DateFormat.getDateInstance(DateFormat.SHORT), "yyyy-MM-dd");
			if (datePattern != null) {
				patterns.add(datePattern);
			}
		}
		ComponentUtils.fixSize(this.getSecondaryPanel());
		ArrayList sorted = new ArrayList(patterns);
		Collections.sort(sorted);
		this.setHistory(sorted, false);
		this.attachDocumentListener();
	}

	@Override
	protected final void fireChanged() {
		// Changes made inside setPattern are ignored here; setPattern validates once, after both
		// the selection and the text are set.
		if (updating) {
			return;
		}
		validatePattern();
		super.fireChanged();
	}

	public final void onIndexChanged(int index) {}

	public final String getPattern() throws ActionException {
		if (pattern == null) {
			throw new ActionException(this, "The specified format is invalid.",
				"Choose or customize one from the predefined values.");
		}
		return pattern;
	}

	public final void setPattern(String newPattern) {
		updating = true;
		try {
			setSelectedValue((Object) newPattern);
			setText(newPattern);
		} finally {
			updating = false;
		}
		validatePattern();
	}

	private void validatePattern() {
		String patternStr = getTextOrNull();
		// The letter set passed to DateUtils depends on the mode: time letters for a date field
		// and date letters for a time field.
		if ((patternStr != null) && DateUtils.isValidDatePattern(
			patternStr, !timeMode ? "ahHkKsmSzZ" : "dDFEGMSwWyzZ")) {
			try {
				// SimpleDateFormat can still reject the text with IllegalArgumentException, which
				// falls through to the invalid case.
				SimpleDateFormat format = new SimpleDateFormat(patternStr);
				pattern = patternStr;
				target.applyFormat(format);
				return;
			} catch (IllegalArgumentException e) {}
		}
		// Invalid or empty text clears the pattern and sends null, so a DateFormatField target
		// shows its fallback text.
		pattern = null;
		target.applyFormat(null);
	}
}
