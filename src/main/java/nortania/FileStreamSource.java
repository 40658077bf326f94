/*
 * Adapts a non-null File to FileSource: each open returns a new FileInputStream the caller must
 * close, and toString shows the absolute path.
 */
package nortania;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileStreamSource implements FileSource {

    private final File file;

    public FileStreamSource(File source) {
        Log2.checkNotNull(source);
        file = source;
    }

    public final InputStream open() throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public final String toString() {
        return file.getAbsolutePath();
    }
}
