/*
 * Contract for converting field values to and from text, and for supplying a column count, an
 * alignment and an optional replacement document for the text component.
 */
package nortania;

import java.text.ParseException;

import javax.swing.text.Document;

public interface FieldFormatter
{
  public abstract String format(Object obj);
  public abstract Object parse(String s)
            throws ParseException;
  public abstract int getColumns();
  public abstract Alignment getStrategy();
  public abstract Document createDocument();
}
