/*
 * Wraps three FileFilterSets to answer scanning questions: whether a file or directory name in a
 * directory is excluded, and whether a folder path is included.
 */
package nortania;

public class FilterSet {

    final FileFilterSet directoryInclude;

    final FileFilterSet fileExclude;

    final FileFilterSet directoryExclude;

    public boolean isFileExcluded(PathName directory, String file) {
        return fileExclude.matches(directory, file);
    }

    public boolean isDirectoryExcluded(PathName parentDir, String directoryName) {
        return directoryExclude.matches(parentDir, directoryName);
    }

    /**
     * The root has no parent. With no include patterns it is included; otherwise it must match an
     * empty name at PathName.ROOT. Other paths are matched by parent path and last name.
     */
    public boolean isIncluded(PathName profile) {
        PathName parent;
        if ((parent = profile.getParent()) == null) {
            if (!directoryInclude.hasPatterns()) {
                return true;
            }
            return directoryInclude.matches(PathName.ROOT, "");
        }
        return directoryInclude.matches(parent, profile.getName());
    }

    /**
     * The DirectoryFilters argument is not stored.
     */
    FilterSet(DirectoryFilters filter, FileFilterSet dirsInclude, FileFilterSet fileExclude, FileFilterSet dirsExclude) {
        this.directoryInclude = dirsInclude;
        this.fileExclude = fileExclude;
        this.directoryExclude = dirsExclude;
    }
}
