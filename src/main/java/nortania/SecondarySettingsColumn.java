package nortania;

import java.util.Date;

/**
 * The modification time of the right file, in the date format of the preferences.
 */
final class SecondarySettingsColumn extends DateTimeFormatterBase {
    SecondarySettingsColumn(PreferencesSettings settings) {
        super("Right Modified", settings.getDateFormatSettings());
    }

    @Override
    protected final Date toDate(Object value) {
        Long time = ((FileNode) value).getRightModified();
        // A missing right time gives null rather than the epoch date new Date(0) would show.
        return time == null ? null : new Date(time.longValue());
    }
}
