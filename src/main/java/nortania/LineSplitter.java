/*
 * Cuts a byte stream into lines ending at LF, CR or CR LF, and passes each line with its starting
 * byte offset to a LineSource's add method. Bytes gather in a growing buffer; with a null
 * delimiter each line keeps its terminator, otherwise the terminator is replaced by the delimiter.
 * A last line with no terminator is still emitted, and empty input emits nothing.
 */
package nortania;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads lines from a stream and forwards them to a line source.
 */
final class LineSplitter
{
    private final byte[] delimiter;
    private byte[] buffer;

    public LineSplitter(byte[] delimiter)
    {
        this(8192, delimiter);
    }

    private LineSplitter(int bufferSize, byte[] delimiter)
    {
        super();
        this.delimiter = delimiter;
        buffer = new byte[bufferSize];
    }

    public final void split(InputStream in, LineSource source)
        throws IOException
    {
        BufferedInputStream bis = new BufferedInputStream(in);
        
        try
        {
            int c;
            // One byte of lookahead: after a CR the next byte is read here, and if it is not LF it
            // becomes the first byte of the next iteration instead of a fresh read from the
            // stream.
            int integerBuffer = -1;
            // Byte offset in the stream where the current line starts, advanced by each line's
            // full length including its terminator.
            int readingLine = 0;
            int index = 0;
            
            do
            {
                c = integerBuffer;
                if (c != -1)
                {
                    integerBuffer = -1;
                }
                else
                {
                    c = bis.read();
                }
    
                if (c != -1)
                {
                    appendByte(index, (byte) c);
                    index++;
                }
    
                switch (c)
                {
                    // This case has no break and falls through, so a CR, with or without a
                    // following LF, ends the line the same way as LF and end of stream.
                    case 13:
                        integerBuffer = bis.read();
                        if (integerBuffer == 10)
                        {
                            // Both CR and LF; treat as a single newline.
                            appendByte(index, (byte) integerBuffer);
                            integerBuffer = -1;
                            index++;
                        }
                    case 10:
                    case -1:
                        byte[] bytes;
                        
                        // End of line: emit the collected bytes.
                        if (index > 0)
                        {
                            if (delimiter == null)
                            {
                                // Keep the line terminator as read.
                                bytes = new byte[index];
                                System.arraycopy(buffer, 0, bytes, 0, index);
                            }
                            else
                            {
                                // Trim off newline, then append the delimiter instead.
                                int clipLength = index;
                                // Example: buffer ab CR LF has index 4, so clipLength is 2 and the
                                // delimiter goes after ab; a final ab with no terminator keeps
                                // clipLength 2 = index and gets no delimiter.
                                if (index >= 2 && buffer[index - 2] == 13 && buffer[index - 1] == 10)
                                {
                                    clipLength = index - 2;
                                }
                                else if (index > 0 && (buffer[index - 1] == 13 || buffer[index - 1] == 10))
                                {
                                    clipLength = index - 1;
                                }

                                boolean addNewline = (index != clipLength);

                                bytes = new byte[clipLength + (addNewline ? delimiter.length : 0)];
                                System.arraycopy(buffer, 0, bytes, 0, clipLength);
                                if (addNewline)
                                {
                                    System.arraycopy(delimiter, 0, bytes, clipLength, delimiter.length);
                                }
                            }
                        
                            // The record's position is the line's start offset. Example: for ab CR
                            // LF cd the first record is at 0 with 4 bytes and the second at 4 with
                            // 2 bytes.
                            source.add(new LineRecord(readingLine, bytes));
                        }

                        // The next line starts after this one.
                        readingLine += index;
                        index = 0;
                        break;
                }
            }
            while (c != -1);
        }
        finally
        {
            bis.close();
        }
    }

    private void appendByte(int index, byte b)
    {
        // index grows by one per call, so a single doubling always makes room, and the bytes
        // gathered so far are copied into the new buffer.
        if (index >= buffer.length)
        {
            byte[] oldBuffer = buffer;
            buffer = new byte[oldBuffer.length << 1];
            System.arraycopy(oldBuffer, 0, buffer, 0, oldBuffer.length);
        }

        buffer[index] = b;
    }
}
