/*
 * Holds the directory where BlockStore creates its temporary index files; BlockStore creates the
 * directory on demand if it is absent.
 */
package nortania;

import java.io.File;

public class TempDirectory
{
    private File directory;

    public File getDirectory()
    {
        return directory;
    }

    public TempDirectory(File directory)
    {
        super();
        this.directory = directory;
    }

    public TempDirectory()
    {
        super();
    }
}
