package nortania;

import java.io.File;

/**
 * An entry in merge history that describes the inputs
 * and output of a three-way merge operation.
 *
 */
public final class MergeEntry implements Persistable {

    /** the file on the left side */
    private File left;

    /** the file on the right side */
    private File right;

    /** the merge output file */
    private File merge;


    /** Creates a new merge history entry object with all properties set to <tt>null</tt> */
    public MergeEntry(){}


    /**
     * Creates a new merge history entry from the specified files.
     * @param left the file on the left
     * @param right the file on the right side
     * @param output the path to write the merged document to
     */
    public MergeEntry(File left, File right, File output){
        this.left =  left;
        this.right = right;
        this.merge = output;
    }


    /** {@inheritDoc} */
    public int hashCode(){
        int hashCode = left == null ? 0 : left.hashCode();

        hashCode = hashCode * 31 + (right == null ? 0 : right.hashCode());
        hashCode = hashCode * 31 + (merge == null ? 0 : merge.hashCode());
        return hashCode;
    }

    /** {@inheritDoc} */
    public boolean equals(Object rhs){
        if (rhs == null) return false;
        if (getClass() != rhs.getClass()) return false;
        MergeEntry entry = (MergeEntry) rhs;

        return (
                Comparisons.equalsNullSafe(left, entry.left) &&
                Comparisons.equalsNullSafe(right, entry.right) &&
                Comparisons.equalsNullSafe(merge, entry.merge));
    }


    /**
     * @return the first file to compare with
     * @see #getRight
     */
    public File getLeft() {
        return left;
    }


    /**
     * @return the second file to compare with
     * @see #getLeft
     */
    public File getRight() {
        return right;
    }


    /**
     * Gets the output of this merge operation.
     * This file receives the result of the merge.
     * @return the path to write the merge results to
     */
    public File getMerge() {
        return merge;
    }


    /**
     * Determines whether a history entry is dead because it points
     * to non-existent files.
     * This predicate can be used to detect entries to remove from
     * a persisted history.
     * @return <tt>true</tt> if any file of this entry is non-existent
     */
    public boolean hasMissing(){
        if (isMissingFile(left) || isMissingFile(right) || isMissingFile(merge)) return true;
        return false;
    }


    /**
     * Creates a sentence describing a merge operation for this
     * entry.
     * @return a string that describes the entry
     */
    public String describe(){
        return PathFormatter.shortPath(left) + " vs. " + PathFormatter.shortPath(right) + " to " + PathFormatter.shortPath(merge);
    }


    /** @return <tt>true</tt> when the specified file no longer exists */
    private static boolean isMissingFile(File file){
        return file == null || !file.isFile();
    }


    /** {@inheritDoc} */
    public void save(SettingsWriter writer){
        HistoryList.writeFileEntry("left", left, writer);
        HistoryList.writeFileEntry("right", right, writer);
        HistoryList.writeFileEntry("merge", merge, writer);
    }

    /** {@inheritDoc} */
    public void load(Settings reader) throws SettingsException {
        this.left = HistoryList.readFileEntry("left", reader);
        this.right = HistoryList.readFileEntry("right", reader);
        this.merge = HistoryList.readFileEntry("merge", reader);
    }


}
