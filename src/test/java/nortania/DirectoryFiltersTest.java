/*
 * Checks the exclusion rules built by DirectoryFilters. The default patterns must exclude only
 * matching file and directory names, and a single negated file pattern must exclude every file
 * that does not match it.
 */
package nortania;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DirectoryFiltersTest {

    @Test
    void defaultPatternsExcludeMatchingNamesOnly() {
        FilterSet filter = new DirectoryFilters().createFilter();
        assertTrue(filter.isFileExcluded(PathName.ROOT, "Main.class"));
        assertFalse(filter.isFileExcluded(PathName.ROOT, "Main.java"));
        assertFalse(filter.isFileExcluded(PathName.ROOT, ".classpath"));
        assertTrue(filter.isDirectoryExcluded(PathName.ROOT, "CVS"));
        assertTrue(filter.isDirectoryExcluded(PathName.ROOT, ".git"));
        assertFalse(filter.isDirectoryExcluded(PathName.ROOT, "src"));
    }

    @Test
    void negatedPatternExcludesEverythingElse() {
        DirectoryFilters filters = new DirectoryFilters();
        // A leading "!" inverts the pattern. With only "!*.java", Main.java is kept and notes.txt
        // is excluded.
        filters.getFileExcludes().setText("!*.java");
        FilterSet filter = filters.createFilter();
        assertFalse(filter.isFileExcluded(PathName.ROOT, "Main.java"));
        assertTrue(filter.isFileExcluded(PathName.ROOT, "notes.txt"));
    }
}
