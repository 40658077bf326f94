package nortania;

import java.io.File;

/**
 * Strategy that classifies a file and compares the two files of a pair. Both files exist when
 * compareFiles is called. A read error is thrown as java.io.UncheckedIOException.
 */
public interface DiffStrategy {
    FileContentType classify(File file);

    /**
     * Implementations may report progress through the listener while reading.
     */
    CompareResult compareFiles(File left, File right, ProgressListener2 listener);
}
