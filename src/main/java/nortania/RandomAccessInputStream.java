/*
 * Streams a window of a RandomAccessFile, cut short at the current end of the file;
 * RandomAccessSource reuses one instance by resetting the window with setRange.
 */
package nortania;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/** Input stream over a range of a random-access file. It is reused. */
final class RandomAccessInputStream extends InputStream
{
    private final RandomAccessFile file;
    private long position;
    private int remaining;

    public RandomAccessInputStream(RandomAccessFile file, long position, int length)
    {
        super();
        this.file = file;
        this.remaining = length;
        this.position = position;
    }

    @Override
    public final int read() throws IOException
    {
        byte[] buf = {-1};
        if (read(buf, 0, 1) <= 0) return -1;
        return buf[0] & 0xFF;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException
    {
        if (remaining <= 0 || position >= file.length()) return -1;
        // Example: position 10, remaining 5, file length 12 and a request for 100 bytes read 2
        // bytes; position becomes 12, so the next call returns -1.
        int partial = Math.min(length, Math.min((int) (file.length() - position), remaining));
        remaining -= partial;
        long fileLength = file.length();
        file.seek(position);
        int result = file.read(buffer, offset, partial);
        // The file pointer is left at the end of the file rather than just after the bytes read.
        file.seek(fileLength);
        position += partial;
        return result;
    }

    /** Reset this stream to read the given range. */
    public final void setRange(long position, int length)
    {
        this.position = position;
        this.remaining = length;
    }
}
