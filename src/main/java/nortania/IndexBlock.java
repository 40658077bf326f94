/*
 * Holds a fixed number of position, length and hash records for one BlockStore block, and moves
 * them between memory and a shared temp file. save writes the records at the block's slot in the
 * file and drops the arrays, load reallocates and reads them back, and isLoaded tells the two
 * states apart. A saved block must be loaded before get or set, since its arrays are null.
 */
package nortania;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Index block for <code>BlockStore</code>. */
final class IndexBlock
{
    /**
     * Block number within the BlockStore; together with count it fixes where the block sits in the
     * temp file.
     */
    private final long offset;
    private final int count;
    private long[] positions;
    private int[] lengths;
    private int[] hashes;

    public IndexBlock(long offset, int count)
    {
        super();
        this.offset = offset;
        this.count = count;
        positions = new long[count];
        lengths = new int[count];
        hashes = new int[count];
    }

    public final boolean isLoaded()
    {
        return positions != null;
    }

    public final long getPosition(int index)
    {
        return positions[index];
    }

    public final int getLength(int index)
    {
        return lengths[index];
    }

    public final void set(int index, long position, int length, int hash)
    {
        positions[index] = position;
        lengths[index] = length;
        hashes[index] = hash;
    }

    public final void load(RandomAccessFile in) throws IOException
    {
        positions = new long[count];
        lengths = new int[count];
        hashes = new int[count];
        // Each record takes 16 bytes: an 8-byte long position and two 4-byte ints.
        byte[] bytes = new byte[(count << 4)];
        // Slot offset example: block 3 with 1024 records starts at (3 * 1024) << 4 = 49152 bytes.
        in.seek((offset * count) << 4);
        in.readFully(bytes);
        DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(bytes));
        for (int i = 0; i < count; i++)
        {
            positions[i] = dataIn.readLong();
            lengths[i] = dataIn.readInt();
            hashes[i] = dataIn.readInt();
        }
    }

    public final void save(RandomAccessFile out) throws IOException
    {
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream((count << 4));
        DataOutputStream dataOut = new DataOutputStream(bytesOut);
        for (int i = 0; i < count; i++)
        {
            dataOut.writeLong(positions[i]);
            dataOut.writeInt(lengths[i]);
            dataOut.writeInt(hashes[i]);
        }
        byte[] bytes = bytesOut.toByteArray();
        
        // Check our math isn't broken.
        int victoryBytes = count << 4;
        int demoralizingLossBytes = bytes.length;
        LocalizedStrings.checkState(
            victoryBytes == demoralizingLossBytes,
            "" + victoryBytes + " != " + demoralizingLossBytes);

        out.seek((offset * count) << 4);
        out.write(bytes);
        // Null arrays mark the block as saved, so the next access through BlockStore reloads it.
        positions = null;
        lengths = null;
        hashes = null;
    }
}
