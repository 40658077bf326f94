package nortania;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracks temporary files opened for random access so that a shutdown hook can
 * close and delete them.
 */
public final class TempFileRegistry
{
    /**
     * The map is keyed by File. Entries are never removed, so files closed earlier are closed
     * again at shutdown.
     */
    static final Map openFiles = new HashMap();

    static
    {
        // The hook is registered once, when this class is first used.
        Runtime.getRuntime().addShutdownHook(new TempFileCleaner());
    }

    public static RandomAccessFile openTracked(File file, String mode) throws FileNotFoundException
    {
        RandomAccessFile helperFile = new RandomAccessFile(file, mode);
        openFiles.put(file, helperFile);
        return helperFile;
    }
}
