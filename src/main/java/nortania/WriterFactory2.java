/*
 * Interface for opening a Writer on a given OutputStream, which may throw IOException.
 */
package nortania;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public interface WriterFactory2 {
    Writer openWriter(final OutputStream stream) throws IOException;
}
