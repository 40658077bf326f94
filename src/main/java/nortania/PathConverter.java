package nortania;

import java.io.File;

/**
 * Converts between path strings and file objects.
 */
public interface PathConverter {
    File toFile(String path);
    String toPathString(File file);
}
