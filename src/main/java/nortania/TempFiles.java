package nortania;

import java.io.File;
import java.io.IOException;

/**
 * The program's temporary directory, created on first use and wiped when the program exits.
 */
final class TempFiles {
    private static File directory;

    private TempFiles() {
    }

    /**
     * Synchronized, so concurrent first calls create only one directory.
     */
    public static synchronized File getTempDirectory() throws IOException {
        // Recreated when the directory was deleted or is no longer a directory.
        if (directory == null || !directory.isDirectory()) {
            directory = DigestUtil.createTempDirectory("nortania", null, null);
        }
        return directory;
    }

    /**
     * A new empty file in the temporary directory.
     */
    public static File createTempFile(String prefix, String suffix) throws IOException {
        return File.createTempFile(prefix, suffix, getTempDirectory());
    }
}
