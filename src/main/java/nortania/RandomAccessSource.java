package nortania;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/** Byte source backed by a random-access file. */
public class RandomAccessSource
{
    private RandomAccessFile file;
    private RandomAccessInputStream stream;

    /** The length of this source, in bytes. */
    public long length() throws IOException
    {
        return file.length();
    }

    /** Read length bytes from position into buf[0:length] */
    public void readInto(byte[] buf, long position, long length) throws IOException
    {
        file.seek(position);
        // A single read call may return fewer bytes than requested; the shortfall is not checked.
        file.read(buf, 0, (int) length);
    }

    /** Return the shared input stream, reset to the length bytes of the file starting at position. */
    public InputStream open(long position, long length)
    {
        if (stream != null)
        {
            // Note that the first stream is never closed by this object.
            stream.setRange(position, (int) length);
        }
        else
        {
            stream = new RandomAccessInputStream(file, position, (int) length);
        }

        return stream;
    }

    public RandomAccessSource(RandomAccessFile file)
    {
        super();
        this.file = file;
    }

    public RandomAccessSource()
    {
        super();
    }
}
