/*
 * Adds formatter-driven conversion to BoundField: values are written as formatted text and read
 * back by parsing, and a focus listener reformats the text when the field loses focus. Parse
 * failures become ActionExceptions that carry an invalid-value message with the field title.
 */
package nortania;

import java.text.ParseException;

public class FormattedField extends BoundField
{
  protected FormattedField(SingleLineTextField tf, FieldFormatter formatter)
  {
    super(tf, formatter.getColumns(), formatter.getStrategy());
    Log2.checkNotNull(formatter);
    tf.setEnabledFlag(formatter.getColumns() == 0);
    tf.getTextComponent().addFocusListener(new FormattedFieldFocusListener( this));
    // A non-null document from the formatter, such as the length-limited one from
    // LimitedFormatter, replaces the text component's document.
    if(formatter.createDocument() != null)
      tf.getTextComponent().setDocument(formatter.createDocument());
    this.formatter = formatter;
  }
  protected final void setFieldValue(Object value)
  {
    String formatted = formatValue(value);
    // The text is replaced only when it differs, and null is handled in the comparison.
    if(!Comparisons.equalsNullSafe((Object) formatted, (Object) getField().getTextField().getText()))
      getField().setText(formatted);
  }
  final String formatValue(Object value)
  {
    if(value != null)
      return formatter.format(value);
    else
      return null;
  }
  protected final Object getFieldValue()
      throws ActionException
  {
    Object value = parseText(getField().getTextOrNull());
    // Parsing, formatting and parsing again returns the value as the formatter would display it,
    // rather than whatever the raw text parsed to.
    return parseText(formatValue(value));
  }
  final Object parseText(String text)
      throws ActionException
  {
    if(text == null)
      return null;
    Object result;
    try
    {
      result = formatter.parse(text);
    }
    catch(ParseException ex)
    {
      throw new ActionException(getField(), UiStrings.getInvalidValueMessage(getField().getTitle()));
    }
    return result;
  }
  private final FieldFormatter formatter;
}
