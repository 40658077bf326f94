/*
 * Holds three editable pattern lists, each preset with defaults: file excludes, directory includes
 * and directory excludes. createFilter turns them into a FilterSet for scanning. save and load use
 * fixed keys, and load also passes a second key name for both exclude lists but none for the
 * include list.
 */
package nortania;

public final class DirectoryFilters implements Persistable {
    private final LineListText fileExcludes = new LineListText("*.class\n*.obj\n*.o\n*.pch\n*.mak\n.#*");

    /**
     * Empty by default. With no patterns, FilterSet.isIncluded accepts the root, and every folder
     * below a flagged parent is flagged, so files are collected across the whole tree.
     */
    private final LineListText directoryIncludes = new LineListText("");

    private final LineListText directoryExcludes = new LineListText("Debug\nRelease\nRCS\nCVS\n.*");

    public final LineListText getFileExcludes() {
        return fileExcludes;
    }

    public final LineListText getDirectoryIncludes() {
        return directoryIncludes;
    }

    public final LineListText getDirectoryExcludes() {
        return directoryExcludes;
    }

    /**
     * FilterSet takes the lists in the order include, file exclude, directory exclude, which
     * differs from the order they are built here.
     */
    public final FilterSet createFilter() {
        FileFilterSet fileExclude = fileExcludes.toFilterSet();
        FileFilterSet dirsInclude = directoryIncludes.toFilterSet();
        FileFilterSet dirsExclude = directoryExcludes.toFilterSet();
        return new FilterSet(this, dirsInclude, fileExclude, dirsExclude);
    }

    public final void save(SettingsWriter writer) {
        fileExcludes.write(writer, "fileExcludePatterns");
        directoryIncludes.write(writer, "directoryIncludePatterns");
        directoryExcludes.write(writer, "directoryExcludePatterns");
    }

    public final void load(Settings data) throws SettingsException {
        fileExcludes.read(data, "fileExcludePatterns", "fileIgnorePatterns");
        directoryIncludes.read(data, "directoryIncludePatterns", null);
        directoryExcludes.read(data, "directoryExcludePatterns", "directoryIgnorePatterns");
    }
}
