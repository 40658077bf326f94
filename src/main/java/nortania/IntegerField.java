/*
 * Integer field with inclusive bounds, built on a shared DecimalFormat-based formatter. Reading
 * goes through FormattedField's parse-format-parse round trip, converts the result to Integer and
 * checks it against the bounds. Writing clamps the value into the bounds before formatting.
 * parseBounded is a separate helper that validates any text against a range.
 */
package nortania;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class IntegerField extends FormattedField
{
  public static FieldFormatter createFormatter(int length, Alignment align)
  {
    // The DecimalFormat is created lazily on the first call and then passed to every formatter
    // this method returns.
    if(numberFormat == null)
      numberFormat = new DecimalFormat("0");
    return new TextFieldFormatter(numberFormat, length, align);
  }
  public static IntegerField createIntegerField(String title, int min, int max)
  {
    IntegerField tf = new IntegerField(new SingleLineTextField(title), createFormatter(Math.max(Counter.digitCount(min), Counter.digitCount(max)), Alignment.RIGHT), min, max);
    return tf;
  }
  public static int parseBounded(String text, String itemName, Editor field, int minValue, int maxValue)
      throws ActionException
  {
    int value;
    try
    {
      // Unparsable text, including null, gives the 'Please enter' message; text that parses but
      // falls outside the range gives the 'not within the range' message.
      value = Integer.parseInt(text);
    }
    catch(NumberFormatException ex)
    {
      throw new ActionException(field, (new StringBuilder()).append("Please enter a ").append(itemName).append(" in the range from ").append(minValue).append(" to ").append(maxValue).append(".").toString());
    }
    if(!Gate.inRange(minValue, value, maxValue))
      throw new ActionException(field, (new StringBuilder()).append("The entered ").append(itemName).append(" is not within the range from ").append(minValue).append(" to ").append(maxValue).append(".").toString());
    else
      return value;
  }
  IntegerField(SingleLineTextField tf, FieldFormatter formatter, int min, int max)
  {
    super(tf, formatter);
    minValue = new Integer(min);
    maxValue = new Integer(max);
  }
  private Integer parseValue()
      throws ActionException
  {
    Object object = getFieldValue();
    if(object == null)
      return null;
    try
    {
      Integer value;
      int result;
      // Non-Integer values are converted through their text, so a parsed 42 of another numeric
      // type becomes Integer 42. Text beyond int range throws NumberFormatException and gives the
      // invalid-value message.
      if(object instanceof Integer)
        value = (Integer)object;
      else
        value = new Integer(object.toString());
      result = value.intValue();
      // Both bound failures report the same out-of-range message, with both bounds formatted.
      if(minValue != null && result < minValue.intValue())
        throw new ActionException(getField(), UiStrings.getValueOutOfRangeMessage(getField().getTitle(), formatValue(minValue), formatValue(maxValue)));
      if(maxValue != null && result > maxValue.intValue())
        throw new ActionException(getField(), UiStrings.getValueOutOfRangeMessage(getField().getTitle(), formatValue(minValue), formatValue(maxValue)));
      else
        return value;
    }
    catch(NumberFormatException ex)
    {
      throw new ActionException(getField(), UiStrings.getInvalidValueMessage(getField().getTitle()));
    }
  }
  public final int getIntValue()
      throws ActionException
  {
    Integer value = parseValue();
    if(value == null)
    {
      // Empty text parses to null, which this method reports as an empty-text error instead of
      // returning a value.
      throw new ActionException(getField(), UiStrings.getTextEmptyMessage(getField().getTitle()));
    } else
    {
      int result = value.intValue();
      return result;
    }
  }
  public final void setIntValue(int value)
  {
    // Out-of-range values are clamped, not rejected: with bounds 1 to 10, 15 is stored as 10 and
    // -3 as 1.
    if(minValue != null && value < minValue.intValue())
      value = minValue.intValue();
    else
    if(maxValue != null && value > maxValue.intValue())
      value = maxValue.intValue();
    setFieldValue(new Integer(value));
  }
  private final Integer minValue;
  private final Integer maxValue;
  private static NumberFormat numberFormat;
}
