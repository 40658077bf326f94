/*
 * Shutdown-hook thread registered by createTempDirectory: it closes the held lock stream, ignoring
 * errors, then deletes the directory tree.
 */
package nortania;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class TempDirectoryWiper extends Thread {
    private FileOutputStream lockStream;
    private File directory;

    TempDirectoryWiper(String name, FileOutputStream lockstream, File directoryRoot) {
        super(name);
        lockStream = lockstream;
        directory = directoryRoot;
    }

    @Override
    public final void run() {
        try {
            lockStream.close();
        } catch (IOException e) {}
        DigestUtil.deleteRecursively(directory);
    }
}
