/*
 * Opens an OutputStreamWriter on a given stream with the configured charset name, or with the
 * platform default charset when the name is null; an unknown name raises
 * UnsupportedEncodingException.
 */
package nortania;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

final class WriterFactory
      implements WriterFactory2
{
   private final String charsetName;

   public WriterFactory(String charsetName)
   {
      this.charsetName = charsetName;
   }

   public final Writer openWriter(OutputStream s) throws UnsupportedEncodingException
   {
      if (charsetName != null)
      {
         return new OutputStreamWriter(s, charsetName);
      }
      return new OutputStreamWriter(s);
   }
}
