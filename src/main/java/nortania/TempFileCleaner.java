/*
 * Runs as the shutdown hook that TempFileRegistry installs, closing every RandomAccessFile in the
 * registry and deleting its file. An IOException on close skips that file's delete and moves on.
 * Files already closed by BlockStore.close are closed again, which RandomAccessFile ignores.
 */
package nortania;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;

/** Shutdown hook that closes and deletes the registered temporary files. */
final class TempFileCleaner extends Thread
{
    @Override
    public final void run()
    {
        Iterator names = TempFileRegistry.openFiles.keySet().iterator();
        while (names.hasNext())
        {
            File file = (File) names.next();
            RandomAccessFile writer = (RandomAccessFile) TempFileRegistry.openFiles.get(file);
            try
            {
                writer.close();
                file.delete();
            }
            catch (IOException ex)
            {
                // ignored during shutdown
            }
        }

        super.run();
    }
}
