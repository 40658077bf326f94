/*
 * Checks when AgeFilter counts a file pair as unchanged. A pair whose modification times both fall
 * before the cutoff counts unchanged whatever the contents, and so does a pair with equal size and
 * equal time. Any other pair is decided by its contents.
 */
package nortania;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AgeFilterTest {

    @TempDir
    Path dir;

    /**
     * Writes the text, then sets the modification time in milliseconds, so each case controls both
     * the size and the age of its files.
     */
    private File file(String name, String text, long time) throws IOException {
        File file = Files.writeString(dir.resolve(name), text).toFile();
        file.setLastModified(time);
        return file;
    }

    /**
     * A fresh filter for each cutoff, with a listener that ignores progress, so only the verdict
     * is checked.
     */
    private static CompareResult compare(long cutoff, File left, File right) {
        return new AgeFilter(cutoff).compareFiles(left, right, NoOpProgressListener.getInstance());
    }

    @Test
    void filesOlderThanTheCutoffCountUnchanged() throws IOException {
        File left = file("left.txt", "one", 1_000_000L);
        File right = file("right.txt", "another text", 2_000_000L);
        // Both times, 1,000,000 and 2,000,000, lie before 3,000,000, so the pair counts unchanged
        // although its texts and sizes differ.
        assertSame(CompareResult.unchanged, compare(3_000_000L, left, right));
    }

    @Test
    void equalSizeAndTimeCountUnchangedWithoutReading() throws IOException {
        File left = file("left.txt", "abc", 5_000_000L);
        File right = file("right.txt", "xyz", 5_000_000L);
        // A cutoff of 0 keeps the age rule out; both files are 3 bytes with the same time, so the
        // pair counts unchanged although "abc" and "xyz" differ.
        assertSame(CompareResult.unchanged, compare(0L, left, right));
    }

    @Test
    void otherwiseTheContentsDecide() throws IOException {
        File left = file("left.txt", "same text", 5_000_000L);
        File equal = file("equal.txt", "same text", 6_000_000L);
        File sameSize = file("samesize.txt", "same test", 6_000_000L);
        File longer = file("longer.txt", "same text, longer", 6_000_000L);
        assertSame(CompareResult.unchanged, compare(0L, left, equal));
        assertSame(CompareResult.modified, compare(0L, left, sameSize));
        // Only the left time, 5,000,000, lies before 5,500,000 and the other is 6,000,000, so the
        // age rule does not apply and the differing contents give modified.
        assertSame(CompareResult.modified, compare(5_500_000L, left, longer));
    }
}
