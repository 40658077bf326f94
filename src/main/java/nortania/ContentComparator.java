/*
 * Classifies a file as text or binary by scanning a prefix for zero bytes, and tests two files for
 * equal content, first by length and then block by block. Read errors surface as
 * UncheckedIOException, and every opened stream is closed in a finally block.
 */
package nortania;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

/**
 * Compares the contents of two files byte by byte. A file counts as binary when a zero byte occurs
 * within its first sniffLength bytes; the scan passes 1024, the background compare
 * Integer.MAX_VALUE to look at the whole file.
 */
public final class ContentComparator implements DiffStrategy {
    private static final int BUFFER_SIZE = 65536;

    private final int sniffLength;

    public ContentComparator(int sniffLength) {
        this.sniffLength = sniffLength;
    }

    public final FileContentType classify(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                // The buffer is never larger than sniffLength, so a sniffLength of 1024 gives a
                // 1024-byte buffer; a zero or negative sniffLength gives an empty buffer, skips
                // the loop and yields text.
                byte[] buffer = new byte[Math.max(0, Math.min(BUFFER_SIZE, sniffLength))];
                int remaining = sniffLength;
                while (remaining > 0) {
                    // Each read asks for at most the bytes still left to scan, so scanning stops
                    // right after sniffLength bytes.
                    int read = in.read(buffer, 0, Math.min(buffer.length, remaining));
                    if (read < 0) {
                        break;
                    }
                    for (int i = 0; i < read; i++) {
                        if (buffer[i] == 0) {
                            return FileContentType.binary;
                        }
                    }
                    remaining -= read;
                }
                return FileContentType.text;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Files of different length are modified without being read.
     */
    public final CompareResult compareFiles(File left, File right, ProgressListener2 listener) {
        long length = left.length();
        if (length != right.length()) {
            return CompareResult.modified;
        }
        try {
            InputStream leftIn = new FileInputStream(left);
            try {
                InputStream rightIn = new FileInputStream(right);
                try {
                    byte[] leftBuffer = new byte[BUFFER_SIZE];
                    byte[] rightBuffer = new byte[BUFFER_SIZE];
                    long done = 0;
                    while (true) {
                        // readNBytes fills the whole block unless the end of the file is reached,
                        // so files with equal content give equal counts in every round.
                        int leftRead = leftIn.readNBytes(leftBuffer, 0, BUFFER_SIZE);
                        int rightRead = rightIn.readNBytes(rightBuffer, 0, BUFFER_SIZE);
                        if (leftRead != rightRead
                                || !Arrays.equals(leftBuffer, 0, leftRead, rightBuffer, 0, rightRead)) {
                            return CompareResult.modified;
                        }
                        // The counts already matched, so a zero here means both files ended
                        // together; two empty files, for example, end in the first round as
                        // unchanged.
                        if (leftRead == 0) {
                            return CompareResult.unchanged;
                        }
                        done += leftRead;
                        // A zero length would divide by zero; min keeps the fraction at 1.0 even
                        // if a file grew after its length was read.
                        if (length > 0) {
                            listener.setProgress(Math.min(1.0d, (double) done / (double) length));
                        }
                    }
                } finally {
                    rightIn.close();
                }
            } finally {
                leftIn.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
