/*
 * Loads a properties file into the JVM's system properties, skipping one filtered key, and can
 * seed that file from a classpath resource when it is missing. resolveRelative derives application
 * directories whose data directory is the folder holding the properties file.
 */
package nortania;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;

public final class SystemPropertiesLoader
{
    private final File propertiesFile;
    
    private final String keyFilter;

    public SystemPropertiesLoader(
        @NotNull final File propertiesFile,
        @NotNull final String keyFilter)
    {
        this.propertiesFile = propertiesFile;
        this.keyFilter = keyFilter;
    }

    @NotNull
    public final AppDirectories resolveRelative(@NotNull final AppDirectories directories)
    {
        final File dataDir = this.propertiesFile.getParentFile();
        File cacheDir = directories.getDataDir();
        // If the properties file already lives in the current data directory, the current cache
        // directory stays the cache; otherwise the old data directory becomes the cache directory.
        if (dataDir.equals(cacheDir))
            cacheDir = directories.getCacheDir();
        final AppDirectories d = AppDirectories.create(
            directories.getBaseDir(), directories.getConfigDir(), dataDir, cacheDir);
        return d;
    }

    public final void copyResourceIfMissing(
        @NotNull final String defaultPropertiesResourcePath)
    {
        if (!this.propertiesFile.exists())
        {
            // ISO-8859-1 matches the encoding Properties.load uses when reading from a byte
            // stream.
            DigestUtil.copyResource(
                getClass().getResource(defaultPropertiesResourcePath), this.propertiesFile,
                "ISO-8859-1", "ISO-8859-1", FileEncoding.DEFAULT);
        }
    }

    public final void loadProperties()
    {
        try
        {
            final Properties properties = new Properties();
            final InputStream in = new FileInputStream(this.propertiesFile);
            try {
                properties.load(in);
            }
            finally {
                in.close();
            }
            for (Object okey : properties.keySet()) {
                if (Comparisons.equalsNullSafe(okey, this.keyFilter))
                    continue;
                final String key = (String)okey;
                String value = Strings.trimToEmpty(properties.getProperty(key));
                // Values are trimmed and one pair of enclosing quotes is removed, so a value
                // written as "a b" with quotes becomes a b.
                if(value.startsWith("\"") && value.endsWith("\"")) // strip enclosing quotes
                    value = value.substring(1, value.length() -1);
                System.setProperty(key, value);
            }
        }
        catch (final Throwable e)
        {
            // Any failure, including a checked IOException, propagates unchanged without being
            // declared; the return type of sneakyThrow only lets this line be written as a throw.
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
