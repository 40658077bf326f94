/*
 * Decides cheaply whether two files differ, using modification time and size, and passes
 * everything else to a ContentComparator built with 1024. classify reports every file as text.
 */
package nortania;

import java.io.File;

final class AgeFilter implements DiffStrategy {
    private final DiffStrategy fallback = new ContentComparator(1024);

    private final long cutoffTime;

    public AgeFilter(long cutoffTime) {
        this.cutoffTime = cutoffTime;
    }

    public final FileContentType classify(File file) {
        return FileContentType.text;
    }

    public final CompareResult compareFiles(File left, File right, ProgressListener2 listener) {
        long leftTime = left.lastModified();
        long rightTime = right.lastModified();
        // With a cutoff of 0, which DirectoryCompare passes when the age threshold is off, this
        // test fails for any non-negative timestamp. Only the size-and-time test below can then
        // skip reading the files.
        if (leftTime < cutoffTime && rightTime < cutoffTime) {
            return CompareResult.unchanged;
        }
        // Equal size plus equal timestamp counts as equal content. For example, two 500-byte files
        // stamped at the same millisecond return unchanged without being opened.
        if (left.length() == right.length() && leftTime == rightTime) {
            return CompareResult.unchanged;
        }
        return fallback.compareFiles(left, right, listener);
    }
}
