/*
 * Builds bounded IntegerFields, with or without an extra label, and sizes and length-limits the
 * input from the text length of the bounds.
 */
package nortania;

public final class TextFieldFactory
{
  public static IntegerField createField(String label, int minValue, int maxValue)
  {
    return createTextField(label, null, minValue, maxValue);
  }
  public static IntegerField createTextField(String title, String label, int minValue, int maxValue)
  {
    int length1 = String.valueOf(minValue).length();
    int length2 = String.valueOf(maxValue).length();
    // The length counts characters of the decimal text, sign included: bounds -100 and 50 give 4
    // and 2, so the result is a LimitedFormatter with limit 4 and 4 columns.
    int length = !useDefaultLength ? 0 : Math.max(length1, length2);
    FieldFormatter format = IntegerField.createFormatter(length, defaultStrategy);
    if(length > 0)
      format = new LimitedFormatter(format, length, length);
    SingleLineTextField editor;
    if(label != null)
      editor = new LabeledItem(title, label);
    else
      editor = new SingleLineTextField(title);
    editor.attachFocusListener();
    IntegerField field = new IntegerField(editor, format, minValue, maxValue);
    return field;
  }
  private static Alignment defaultStrategy = Alignment.RIGHT;
  private static boolean useDefaultLength = true;
}
