package nortania;

import java.util.Date;

/**
 * Gives the absolute texts of a date, for dates that are not shown relative to today.
 */
public interface DateTextFormatter {
    /**
     * Date and time are separate texts, so a caller can show them together or apart.
     */
    String formatDate(Date date);

    String formatTime(Date date);
}
