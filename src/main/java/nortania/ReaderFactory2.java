package nortania;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Opens readers for input streams. Implementations may detect the encoding.
 *
 */
public interface ReaderFactory2 {
    Reader openReader(InputStream stream) throws IOException;
}
