/*
 * Persistable holder of a date pattern and a time pattern that lazily builds and caches date, time
 * and combined date-time formats. A missing pattern is filled from the locale's short style, each
 * setter drops the cached formats built from the changed pattern, and save and load move only the
 * two pattern strings.
 */
package nortania;

import java.text.DateFormat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DateFormatSettings
  implements Persistable, DateFormatSource
{
  private String datePattern;
  private String timePattern;
  private DateFormat dateTimeFormat;
  private DateFormat dateFormat;
  private DateFormat timeFormat;

  /**
   * Registers this class under the "DateFormatSettings" name with a factory that creates blank
   * instances.
   */
  public static ConfigurationNode createDescriptor()
  {
    final ClassRegistry r = new ClassRegistry();
    r.register("DateFormatSettings", DateFormatSettings.class, new DateFormatSettingsFactory());
    return r;
  }

  public final DateFormat getDateTimeFormat()
  {
    if(this.dateTimeFormat == null)
    {
      ensureDatePattern();
      ensureTimePattern();
      // The combined pattern joins date and time with one space, e.g. "yyyy-MM-dd" and "HH:mm:ss"
      // give "yyyy-MM-dd HH:mm:ss"; if createDateFormat returns null, the locale's default
      // date-time format is used instead, and either result is wrapped before caching.
      this.dateTimeFormat = DateUtils.createDateFormat(this.datePattern + ' ' + this.timePattern);
      if(this.dateTimeFormat == null)
        this.dateTimeFormat = DateFormat.getDateTimeInstance();
      final DateFormat f = this.dateTimeFormat;
      this.dateTimeFormat = DateUtils.wrapFormat(f);
    }
    return this.dateTimeFormat;
  }

  public final DateFormat getDateFormat()
  {
    if(this.dateFormat == null)
    {
      ensureDatePattern();
      this.dateFormat = DateUtils.createDateFormat(this.datePattern);
      if(this.dateFormat == null)
        this.dateFormat = DateFormat.getDateInstance();
      final DateFormat f = this.dateFormat;
      this.dateFormat = DateUtils.wrapFormat(f);
    }
    return this.dateFormat;
  }

  public final DateFormat getTimeFormat()
  {
    if(this.timeFormat == null)
    {
      ensureTimePattern();
      this.timeFormat = DateUtils.createDateFormat(this.timePattern);
      if(this.timeFormat == null)
        this.timeFormat = DateFormat.getTimeInstance();
      final DateFormat f = this.timeFormat;
      this.timeFormat = DateUtils.wrapFormat(f);
    }
    return this.timeFormat;
  }

  @Nullable
  public final String getDatePattern()
  {
    ensureDatePattern();
    return this.datePattern;
  }

  public final void setDatePattern(@Nullable final String datePattern)
  {
    // Both the date format and the combined format are built from this pattern, so both are
    // dropped; the cached time format stays.
    this.datePattern = datePattern;
    this.dateFormat = null;
    this.dateTimeFormat = null;
  }

  @Nullable
  public final String getTimePattern()
  {
    ensureTimePattern();
    return this.timePattern;
  }

  public final void setTimePattern(@Nullable final String timePattern)
  {
    this.timePattern = timePattern;
    this.timeFormat = null;
    this.dateTimeFormat = null;
  }

  private void ensureTimePattern()
  {
    // Only when no pattern is set, the locale's short time pattern, normalized by DateUtils
    // together with the given pattern, becomes the time pattern.
    if(this.timePattern == null)
      this.timePattern = DateUtils.normalizePattern(
        DateFormat.getTimeInstance(DateFormat.SHORT), "HH:mm:ss");
  }

  private void ensureDatePattern()
  {
    if(this.datePattern == null)
    {
      this.datePattern = DateUtils.normalizePattern(
        DateFormat.getDateInstance(DateFormat.SHORT), "yyyy-MM-dd");
    }
  }

  public final void save(@NotNull final SettingsWriter settings)
  {
    // The fields are written as they stand, so a pattern never requested or set is passed as null
    // rather than as the locale default.
    settings.setString("datePattern", this.datePattern);
    settings.setString("timePattern", this.timePattern);
  }

  public final void load(@NotNull final Settings settings)
    throws SettingsException
  {
    this.datePattern = settings.getString("datePattern", (String) null);
    this.timePattern = settings.getString("timePattern", (String) null);
  }
}
