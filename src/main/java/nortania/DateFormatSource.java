/*
 * Supplies a combined date-time format and a time-only format.
 */
package nortania;

import java.text.DateFormat;

public interface DateFormatSource
{
  DateFormat getDateTimeFormat();

  DateFormat getTimeFormat();
}
