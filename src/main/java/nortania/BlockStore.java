package nortania;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stores the positions of an ordered sequence. This class uses a fixed block
 * size and maximum memory size for index storage, and may persist information
 * to disk. This means that it may incur disk I/O in order to provide those
 * records back to callers.
 */
final class BlockStore
{
    private final TempDirectory directory;
    private final int blockSize;
    private final int maxBlocks;
    private final List blocks;
    /**
     * Holds only loaded blocks. Its size is kept at or below maxBlocks by evict().
     */
    private final List lruBlocks; // most recently accessed blocks first

    private File tempFile;
    private RandomAccessFile tempAccess;
    
    public BlockStore(TempDirectory directory, int memoryMax, int storeBlockSize)
    {
        super();
        LocalizedStrings.checkState(
            storeBlockSize >= 16,
            "");
        LocalizedStrings.checkState(
            memoryMax >= storeBlockSize,
            "");
        
        this.directory = directory;
        // The number of records per block. For example, storeBlockSize 16384 gives 1024 records.
        blockSize = storeBlockSize / 16;
        // The number of blocks kept in memory. For example, memoryMax 1M with 1024-record blocks
        // gives 1048576 / 16384 = 64 blocks.
        maxBlocks = memoryMax / (blockSize << 4);
        blocks = new ArrayList();
        lruBlocks = new LinkedList();
        
        IndexBlock firstBlock = new IndexBlock(0, blockSize);
        blocks.add(firstBlock);
        lruBlocks.add(firstBlock);
    }

    /** @see LineRecord#getPosition() */
    public final long getPosition(int index) throws IOException
    {
        int blockIndex = index / blockSize;
        int subIndex = index % blockSize;
        return getBlock(blockIndex).getPosition(subIndex);
    }

    /** @see LineRecord#getLength() */
    public final int getLength(int index) throws IOException
    {
        int blockIndex = index / blockSize;
        int subIndex = index % blockSize;
        return getBlock(blockIndex).getLength(subIndex);
    }

    /** @see LineSource#getLength(int) */
    public final int getLineLength(int line) throws IOException
    {
        int blockIndex = line / blockSize;
        int subIndex = line % blockSize;
        return getBlock(blockIndex).getLength(subIndex);
    }

    /** Register a line in the sequence. * */
    public final void set(int index, long position, int length, int hash) throws IOException
    {
        int blockIndex = index / blockSize;
        int subIndex = index % blockSize;
        IndexBlock block = getBlock(blockIndex);
        block.set(subIndex, position, length, hash);
    }

    public final void close() throws IOException
    {
        // Nothing was spilled to disk, so there is no temp file to close or delete.
        if (tempAccess == null) return;
        tempAccess.close();
        tempFile.delete();
    }

    /** Return the block containing a given index. */
    private IndexBlock getBlock(int index) throws IOException
    {
        // Assumes indices arrive in order, as add() does. A block further ahead would get the
        // wrong offset, because its offset is the list size rather than the index.
        if (index >= blocks.size())
        {
            // New block needed.
            IndexBlock block = new IndexBlock(index, blockSize);
            blocks.add(block);
            lruBlocks.add(0, block);
            evict();
            return block;
        }

        // Existing block; load it if it was saved to disk.
        IndexBlock block = (IndexBlock) blocks.get(index);
        if (!block.isLoaded())
        {
            block.load(openTempFile());
            // An already loaded block is not moved to the front on access, so the order is by load
            // time rather than by true recency.
            lruBlocks.add(0, block);
            evict();
        }
        return block;
    }

    /** Reduce loaded blocks to legal counts. */
    private void evict() throws IOException
    {
        while (lruBlocks.size() > maxBlocks)
        {
            // The last entry is the oldest one. Saving it frees its arrays and writes them into
            // its slot in the temp file.
            IndexBlock lru = (IndexBlock) lruBlocks.remove(lruBlocks.size() - 1);
            lru.save(openTempFile());
        }
    }

    /** Return the random-access file holding on-disk storage. */
    private RandomAccessFile openTempFile() throws IOException
    {
        if (tempAccess == null)
        {
            // The directory and temp file are created lazily.
            File dir = directory.getDirectory();
            if (!dir.isDirectory()) dir.mkdirs();
            tempFile = File.createTempFile("sequence", null, dir);
            tempAccess = TempFileRegistry.openTracked(tempFile, "rw");
        }

        return tempAccess;
    }
}
