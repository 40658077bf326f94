package nortania;

import java.util.Date;

/**
 * The modification time of the left file, in the date format of the preferences.
 */
final class PrimarySettingsColumn extends DateTimeFormatterBase {
    PrimarySettingsColumn(PreferencesSettings settings) {
        super("Left Modified", settings.getDateFormatSettings());
    }

    @Override
    protected final Date toDate(Object value) {
        Long time = ((FileNode) value).getLeftModified();
        // A missing time gives a null date; the Long holds milliseconds, as the Date constructor
        // expects.
        return time == null ? null : new Date(time.longValue());
    }
}
