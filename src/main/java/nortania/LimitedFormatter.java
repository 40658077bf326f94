/*
 * Wraps another FieldFormatter, delegating formatting, parsing and alignment to it while supplying
 * its own column count and a LengthLimitedDocument built with the character limit.
 */
package nortania;

import java.text.ParseException;

import javax.swing.text.Document;

final class LimitedFormatter
  implements FieldFormatter
{
  public LimitedFormatter(FieldFormatter formatter, int maxChars, int columns)
  {
    this.formatter = formatter;
    limit = maxChars;
    this.columns = columns;
  }
  public final String format(Object value)
  {
    return formatter.format(value);
  }
  public final Object parse(String text)
      throws ParseException
  {
    return formatter.parse(text);
  }
  public final int getColumns()
  {
    return columns;
  }
  public final Alignment getStrategy()
  {
    return formatter.getStrategy();
  }
  public final Document createDocument()
  {
    // A new document is built on each call, so every field that asks gets its own limit-enforcing
    // document.
    return new LengthLimitedDocument(limit);
  }
  private final FieldFormatter formatter;
  private final int limit;
  private final int columns;
}
