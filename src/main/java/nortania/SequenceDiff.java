/*
 * Diffs two byte sources line by line and also serves as the pair of line sequences the diff runs
 * over. compare picks a path by size: if both sources fit under the threshold, lines are read into
 * memory, interned to ids, stripped by ChangeMatcher of lines missing from the other side, and
 * diffed. Otherwise each source's lines are indexed in a BlockStore and the diff compares lines
 * read back from the sources. Either way the change list is normalized and wrapped with the two
 * line sources in a DiffResult, whose close releases them.
 */
package nortania;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** Strategy for diffing sequences. */
public final class SequenceDiff implements IndexedSequence, SequenceComparator
{
    // Default maximum size of a file to compare in memory.
    public static final int memoryThreshold = parseSize(System.getProperty("q.sequence.memory-threshold", "1M"));

    static
    {
        // Parses the search depth property; the value itself is not used.
        if (System.getProperty("q.sequence.search-depth-exponent") != null)
        {
            Math.max(0.1, Math.min(1.0, Double.parseDouble(System.getProperty("q.sequence.search-depth-exponent"))));
        }
    }

    /** Compares two sources line by line. */
    public static DiffResult compare(RandomAccessSource first, RandomAccessSource second, int memoryThreshold, int minBufferSize, double searchDepth, TempDirectory directory, byte[] delimiter)
        throws IOException, DiffException
    {
        // Both sources must be at most memoryThreshold bytes for the in-memory path; one large
        // source sends both down the BlockStore path.
        if (first.length() <= memoryThreshold && second.length() <= memoryThreshold)
        {
            InputStream a = first.open(0, first.length());
            InputStream b = second.open(0, second.length());
            try
            {
                // Small files: keep all lines in memory.
                MemoryLineSequence firstLines = MemoryLineSequence.readLines(a, null);
                MemoryLineSequence secondLines = MemoryLineSequence.readLines(b, null);

                SequenceDiff diffSequence = new SequenceDiff(firstLines, secondLines);
                InternedSequence interned = new InternedSequence(diffSequence, new NoOpTask());
                // ChangeMatcher is passed both as the sequence to diff and as the mapping that
                // translates filtered indices back to original line numbers.
                ChangeMatcher changeSequence = new ChangeMatcher(interned, new DiscardPolicy(true), new NoOpTask());
                DiffComputer diffComputer = new DiffComputer(changeSequence, changeSequence, computeBlockSize(diffSequence, searchDepth));
                List result = diffComputer.computeDiff();
                // Normalization gets the interned pair rather than the filtered view, whose
                // indices differ from the original lines.
                ChangeNormalizer normalizer = new ChangeNormalizer(interned, interned);
                normalizer.normalize(result);

                return new DiffResult(result, firstLines, secondLines);
            }
            finally
            {
                a.close();
                b.close();
            }
        }
        else
        {
            // Large files: index the lines in a BlockStore.
            FileLineSequence firstLines = FileLineSequence.open(first, directory, memoryThreshold, 16384);
            // Each BlockStore keeps up to memoryThreshold bytes of index in memory, in 16384-byte
            // blocks of 1024 records each.
            FileLineSequence secondLines = FileLineSequence.open(second, directory, memoryThreshold, 16384);

            SequenceDiff diffSequence = new SequenceDiff(firstLines, secondLines);
            // No filtering here: isMatch below reads lines through the line sources, and the
            // identity mapping leaves indices unchanged.
            DiffComputer diffComputer = new DiffComputer(diffSequence, new IdentityIndexMapping(diffSequence), computeBlockSize(diffSequence, searchDepth));
            List result = diffComputer.computeDiff();
            ChangeNormalizer normalizer = new ChangeNormalizer(diffSequence, diffSequence);
            normalizer.normalize(result);

            return new DiffResult(result, firstLines, secondLines);
        }
    }

    private final LineSource first;
    private final LineSource second;

    private SequenceDiff(LineSource first, LineSource second)
    {
        super();
        this.first = first;
        this.second = second;
    }

    /** implements IndexedSequence */
    public final int getLengthA()
    {
        return first.size();
    }

    /** implements IndexedSequence */
    public final int getLengthB()
    {
        return second.size();
    }

    /** implements IndexedSequence */
    public final Object getFirst(int i) throws DiffException
    {
        try
        {
            return first.get(i);
        }
        catch (IOException ex)
        {
            throw new DiffException(ex);
        }
    }

    /** implements IndexedSequence */
    public final Object getSecond(int j) throws DiffException
    {
        try
        {
            return second.get(j);
        }
        catch (IOException ex)
        {
            throw new DiffException(ex);
        }
    }

    /** implements IndexedSequence */
    public final boolean isMatch(int i, int j) throws DiffException
    {
        try
        {
            // A length of 0 means unknown and forces a full comparison;
            // otherwise lines of different lengths cannot match.
            int leftLength = first.getLength(i);
            int rightLength = second.getLength(j);
            if (leftLength == 0 || rightLength == 0 || leftLength == rightLength)
            {
                return first.get(i).equals(second.get(j));
            }
            else
            {
                return false;
            }
        }
        catch (IOException ex)
        {
            throw new DiffException(ex);
        }
    }

    /** implements SequenceComparator */
    public final boolean isLeftEqual(int i, int x) throws DiffException
    {
        try
        {
            // Compares two lines of the same side, each read through its LineSource, by LineRecord
            // equality.
            return first.get(i).equals(first.get(x));
        }
        catch (IOException ex)
        {
            throw new DiffException(ex);
        }
    }

    /** implements SequenceComparator */
    public final boolean isRightEqual(int j, int y) throws DiffException
    {
        try
        {
            return second.get(j).equals(second.get(y));
        }
        catch (IOException ex)
        {
            throw new DiffException(ex);
        }
    }

    private static int computeBlockSize(SequenceDiff diffs, double searchDepth)
    {
        LocalizedStrings.checkState(
            searchDepth >= 0 && searchDepth <= 1,
            "");

        // A depth of 1 removes the limit; otherwise the size is (A + B) raised to searchDepth,
        // with a minimum of 256. Example: 1,000,000 lines at 0.5 give 1000, while 10,000 lines
        // give 100, raised to 256.
        if (searchDepth == 1)
        {
            return Integer.MAX_VALUE;
        }
        else
        {
            return Math.max(256, (int) Math.pow(
                diffs.getLengthA() + diffs.getLengthB(),
                searchDepth));
        }
    }

    private static int parseSize(final String sizeSpecification)
    {
        String spec = sizeSpecification;
        while(true)
        {
            // A null or unparsable spec falls back to 1M on the next pass, so the loop ends after
            // at most two passes.
            if (spec == null) spec = "1M";
            String workSpec = spec.toLowerCase();
            int multiplier = 1;
            // Suffixes are case-insensitive, and mb and kb miss the m and k tests because they end
            // in b. Example: 512k gives 524288, and 8k gives 8192, which is raised to the 16384
            // minimum.
            if (workSpec.endsWith("m"))
            {
                multiplier = 1024 * 1024;
                workSpec = workSpec.substring(0, workSpec.length() - 1);
            }
            else if (workSpec.endsWith("mb"))
            {
                multiplier = 1024 * 1024;
                workSpec = workSpec.substring(0, workSpec.length() - 2);
            }
            else if (workSpec.endsWith("k"))
            {
                multiplier = 1024;
                workSpec = workSpec.substring(0, workSpec.length() - 1);
            }
            else if (workSpec.endsWith("kb"))
            {
                multiplier = 1024;
                workSpec = workSpec.substring(0, workSpec.length() - 2);
            }
            
            try
            {
                int size =  multiplier * Integer.parseInt(workSpec);
                if (size < 16384) size = 16384;
                return size;
            }
            catch (NumberFormatException ex)
            {
                spec = null;
            }
        }
    }
}
