package nortania;

import java.io.File;

/**
 * An entry in compare history that describes the
 * left and right side of a compare item.
 *
 */
public final class CompareEntry implements Persistable {

    /** the file on the left side */
    private File left;

    /** the file on the right side */
    private File right;

    /** flag telling whether this entry compares directories */
    private boolean directory;


    /** Creates a new compare history entry object with both files set to <tt>null</tt> */
    public CompareEntry(){}


    /**
     * Creates a new compare history entry from two specified files
     * and a directory flag.
     * @param left the file on the left
     * @param right the file on the right side
     * @param directoryCompare <tt>true</tt> to treat this entry as compare of directories
     */
    public CompareEntry(File left, File right, boolean directoryCompare){
        this.left =  left;
        this.right = right;
        this.directory = directoryCompare;
    }


    /** {@inheritDoc} */
    public int hashCode(){
        int hashCode = left.hashCode() + right.hashCode();
        hashCode = hashCode * 31 + (directory ? 1 : 0);
        return hashCode;
    }

    /**
     * {@inheritDoc}
     * Two entries are equal if they have the same directory flag and
     * the same files, in either order.
     */
    public boolean equals(Object obj){
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CompareEntry entry = (CompareEntry) obj;

        if (directory != entry.directory) return false;
        if (Comparisons.equalsNullSafe(left, entry.left) && Comparisons.equalsNullSafe(right, entry.right)) return true;
        if (Comparisons.equalsNullSafe(left, entry.right) && Comparisons.equalsNullSafe(right, entry.left)) return true;
        return false;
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
     * Checks whether this entry has been referenced to compare directories.
     * @return <tt>true</tt> when the file arguments to compare are directories
     */
    public boolean isDirectory() {
        return directory;
    }


    /**
     * Determines whether a history entry is dead because it points
     * to non-existent files.
     * This predicate can be used to detect entries to remove from
     * a persisted history.
     * @return <tt>true</tt> if either side of this entry is non-existent
     */
    public boolean hasMissing(){
        if (isMissingFile(left) || isMissingFile(right)) return true;
        return false;
    }


    /**
     * Creates a sentence describing a compare operation for this
     * entry.
     * @return a string that describes the entry
     */
    public String describe(){
        if (directory || !Comparisons.equalsNullSafe(left.getName(), right.getName())){
            return PathFormatter.shortPath(left) + " vs. " + PathFormatter.shortPath(right);
        }
        String name = left.getName();
        return name + " (" + PathFormatter.shortPath(left.getParentFile()) + " vs. "
                + PathFormatter.shortPath(right.getParentFile()) + ")";
    }


    /** @return <tt>true</tt> when the specified file no longer exists */
    private boolean isMissingFile(File file){
        if (directory) {
            return !file.isDirectory();
        } else {
            return !file.isFile();
        }
    }


    /** {@inheritDoc} */
    public void save(SettingsWriter writer){
        HistoryList.writeFileEntry("left", left, writer);
        HistoryList.writeFileEntry("right", right, writer);
        writer.setBoolean("directory", directory);
    }

    /** {@inheritDoc} */
    public void load(Settings reader) throws SettingsException {
        this.left = HistoryList.readFileEntry("left", reader);
        this.right = HistoryList.readFileEntry("right", reader);
        // A missing flag keeps its current value, which is false for an object made by the
        // no-argument constructor.
        this.directory = reader.getBoolean("directory", directory);
    }


}
