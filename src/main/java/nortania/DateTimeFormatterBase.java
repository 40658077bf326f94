/*
 * Date column base that formats values with the source's date-time and time formats, fetched once
 * at construction.
 */
package nortania;

import java.text.DateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public abstract class DateTimeFormatterBase extends DateColumn
{
  private final DateFormat dateTimeFormat;
  private final DateFormat timeFormat;

  public DateTimeFormatterBase(
    @NotNull final String id, @NotNull final DateFormatSource dateFormatSource)
  {
    super(id);
    Log2.checkNotNull(dateFormatSource);
    // If the source later replaces its formats, as DateFormatSettings does after a pattern change,
    // this column keeps using the old ones.
    this.dateTimeFormat = dateFormatSource.getDateTimeFormat();
    this.timeFormat = dateFormatSource.getTimeFormat();
  }

  public final String formatDate(final Date date)
  {
    return this.dateTimeFormat.format(date);
  }

  public final String formatTime(final Date date)
  {
    return this.timeFormat.format(date);
  }
}
