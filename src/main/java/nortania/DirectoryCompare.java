/*
 * Builds a tree of FolderNode and FileNode pairs from two directory roots. compare checks that
 * both roots are directories and picks the file strategy: a shared ContentComparator, or an
 * AgeFilter in quick mode. compareNode then scans both sides, pairs entries by case-normalized
 * name through NameIndex and creates nodes through factories. FileItemFactory compares each file
 * as it is created. A subfolder is kept only when it or something below it is flagged, and
 * progress is split across subfolders with cancellation checked before each.
 */
package nortania;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DirectoryCompare {
    public static final DiffStrategy defaultFilter;

    private static final Log log = LogManager.getLog("nortania.directoryCompare");

    /**
     * Read once at class load with true as the default. Setting the property to false turns off
     * the canonical-path check in scanDirectory.
     */
    private static final boolean detectRecursion = Strings.getBooleanProperty("nortania.directoryCompare.detectRecursion", true);

    public static FolderNode compare(File leftRoot, File rightRoot, CompareSettings settings, CompositeProgress progress, AppConfig config) throws CancelledException {
        // A null root, or a root that is not a directory, returns null before progress is touched.
        if (leftRoot != null && rightRoot != null) {
            DirectoryRoot leftDir = new DirectoryRoot(leftRoot);
            if (!leftDir.isDirectory()) {
                return null;
            } else {
                DirectoryRoot rightDir = new DirectoryRoot(rightRoot);
                if (!rightDir.isDirectory()) {
                    return null;
                } else {
                    progress.setMessage(UiStrings.addSpacedEllipsis("Comparing"));
                    FolderNode root = FolderNode.create(leftDir, rightDir);
                    CompareSettings copy = settings;
                    DiffStrategy defaultFilter;
                    if (!settings.isQuickCompare()) {
                        defaultFilter = DirectoryCompare.defaultFilter;
                    } else {
                        long fileAgeThreshold = 0L;
                        if (copy.isUseFileAgeThreshold()) {
                            // The cast to long comes before multiplying, because 365 * 86400 *
                            // 1000 = 31,536,000,000 exceeds int. For example, a 30-day threshold
                            // gives a cutoff of now minus 2,592,000,000 ms. With the threshold
                            // off, the cutoff stays 0.
                            fileAgeThreshold = System.currentTimeMillis() - (long) copy.getFileAgeThreshold() * 86400L * 1000L;
                        }
                        defaultFilter = new AgeFilter(fileAgeThreshold);
                    }
                    compareNode(root, new FileItemFactory(defaultFilter), new DirectoryNodeFactory(), settings.getFilter().createFilter(), progress, config);
                    // finishCompare runs once, after the whole tree has been built.
                    root.finishCompare();
                    return root;
                }
            }
        } else {
            return null;
        }
    }

    private static boolean compareNode(FolderNode dir, ItemFactory nodeFac, ItemFactory dirFac, FilterSet filter, CompositeProgress progress, AppConfig config) throws CancelledException {
        NameIndex leftFiles = new NameIndex();
        NameIndex leftDirs = new NameIndex();
        scanDirectory(dir.getLeftFile(), dir.getRelativePath(), filter, leftFiles, leftDirs);
        NameIndex rightFiles = new NameIndex();
        NameIndex rightDirs = new NameIndex();
        scanDirectory(dir.getRightFile(), dir.getRelativePath(), filter, rightFiles, rightDirs);
        FolderNode parent = dir.getParent();
        // A folder is flagged when its parent is flagged or the include filter accepts its path.
        // Only flagged folders get file children, so unflagged ones contribute only subfolders.
        boolean changes = (parent != null && parent.isFlagged()) || filter.isIncluded(dir.getRelativePath());
        dir.setFlagged(changes);
        if (changes) {
            dir.setFileChildren(collectItems(leftFiles, rightFiles, dir, nodeFac, config));
        }
        // Subfolders are paired and recursed even in unflagged folders, so an include match deeper
        // down is still found.
        List pairs = collectItems(leftDirs, rightDirs, dir, dirFac, config);
        // Cleared first, so only subfolders whose recursion returns true are added back below.
        dir.clearFolderChildren();
        int i = 0;
        Iterator<FolderNode> i2 = pairs.iterator();
        while (i2.hasNext()) {
            FolderNode pair = i2.next();
            progress.setMessage(UiStrings.addSpacedEllipsis("Comparing " + ActionBinder.getPackageName(dir.getRelativePath())));
            // The fraction is set before recursing. For example, the third of four subfolders
            // shows 0.5 and then reports into subRange(2, 4).
            progress.setProgress(((double) i) / (double) pairs.size());
            // Can throw CancelledException, which ends the whole comparison.
            progress.checkCancelled();
            if (compareNode(pair, nodeFac, dirFac, filter, progress.subRange(i, pairs.size()), config)) {
                dir.addFolderChild(pair);
                changes = true;
            }
            i++;
        }

        return changes;
    }

    /**
     * Left entries come first, in left listing order, each matched to the right entry with the
     * same normalized name. Right-only entries follow, so each name yields one node.
     */
    private static List collectItems(NameIndex leftItems, NameIndex rightItems, FolderNode dir, ItemFactory factory, AppConfig config) {
        List pairs = new ArrayList();
        Iterator<File> i = leftItems.getFiles().iterator();
        while (i.hasNext()) {
            File left = i.next();
            File right = rightItems.getByName(left.getName());
            // A match whose exact name differs passes the right name as the alternate. For
            // example, "Readme.txt" against "README.txt" passes "README.txt", while an exact match
            // passes null.
            String name = left != null && right != null ? left.getName().equals(right.getName()) ? null : right.getName() : null;
            addItem(left, name, dir, factory, pairs, config);
        }
        Iterator<File> i2 = rightItems.getFiles().iterator();
        while (i2.hasNext()) {
            File right = i2.next();
            // Names found on both sides were already added in the first loop.
            if (leftItems.getByName(right.getName()) == null)
                addItem(right, null, dir, factory, pairs, config);
        }
        return pairs;
    }

    /**
     * An IOException from the factory is shown to the user and that entry is left out of the
     * result.
     */
    private static void addItem(File file, String alternateName, FolderNode dir, ItemFactory factory, List pairs, AppConfig config) {
        try {
            Object item = factory.create(file.getName(), alternateName, dir, NoOpProgressListener.getInstance());
            pairs.add(item);
        } catch (IOException e) {
            IoErrorHandler.showIoError(e, config);
        }
    }

    /**
     * A null dir means the side is absent and both indexes stay empty. Non-excluded files and
     * directories are indexed, and other entry types are ignored.
     */
    private static void scanDirectory(File dir, PathName profile, FilterSet filter, NameIndex files, NameIndex dirs) {
        if (dir == null) {
            return;
        } else {
            PathName dirCanon = null;
            List<File> entries;
            for (Iterator<File> i = (entries = DigestUtil.listFiles(dir)).iterator(); i.hasNext(); ) {
                File entry = i.next();
                if (entry.isFile()) {
                    if (!filter.isFileExcluded(profile, entry.getName())) {
                        files.add(entry);
                        continue;
                    }
                } else if (entry.isDirectory()) {
                    // This check runs only on slash-separator platforms. It skips a subdirectory
                    // whose canonical path is its parent's canonical path or lies above it, which
                    // stops the scan from following a link back into its own tree.
                    if (detectRecursion && Platform.isSlashFileSeparator()) {
                        try {
                            // The parent's canonical path is computed once per scan, only when the
                            // first subdirectory is met.
                            if (dirCanon == null)
                                dirCanon = PathName.of(dir.getCanonicalPath());
                            PathName entryCanon;
                            if ((entryCanon = PathName.of(entry.getCanonicalPath())).isAncestorOrSelf(dirCanon)) {
                                log.info("Skipping " + entry + ", because of detected recursion");
                                continue;
                            }
                        } catch (IOException e) {
                            // If the canonical path cannot be determined, the directory still goes
                            // through the exclude filter and may be scanned.
                            log.warn("failed to detect canonical path - can't detect recursion", e);
                        }
                    }
                    if (!filter.isDirectoryExcluded(profile, entry.getName())) {
                        dirs.add(entry);
                    }
                }
            }
            return;
        }
    }

    static {
        // Used for every file whenever quick compare is off.
        defaultFilter = new ContentComparator(1024);
    }
}
