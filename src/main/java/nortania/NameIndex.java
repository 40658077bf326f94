/*
 * Keeps directory entries in insertion order and also maps them by case-normalized name.
 * DirectoryCompare uses one index per side and entry kind to pair left with right.
 */
package nortania;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class NameIndex {
    private final Collection files = new ArrayList();

    /**
     * Two entries that normalize to the same key leave only the later one in the map, though both
     * stay in files.
     */
    private final Map filesByName = new HashMap();

    public NameIndex() {
    }

    public Collection getFiles() {
        return files;
    }

    public File getByName(String fileName) {
        String key = CaseUtils.normalizeCase(fileName);
        File file = (File) filesByName.get(key);
        return file;
    }

    public void add(File file) {
        Log2.checkNotNull(file);
        files.add(file);
        String name = file.getName();
        String key = CaseUtils.normalizeCase(name);
        filesByName.put(key, file);
    }
}
