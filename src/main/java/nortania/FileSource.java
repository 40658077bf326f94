/*
 * Supplies a fresh input stream on each open; digest reads and closes it.
 */
package nortania;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface FileSource {
    InputStream open() throws FileNotFoundException;
}
