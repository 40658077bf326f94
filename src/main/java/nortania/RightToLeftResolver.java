/*
 * Resolves a synchronization that runs from right to left: an entry's right file is the source and
 * its left file is the target. A node is copied when its comparison is modified or onlyRight. It
 * is deleted when its comparison is onlyLeft, because that file exists only on the target side.
 * Every method rejects a null node with IllegalArgumentException, and the path getters throw
 * IllegalStateException when the chosen file is null.
 */
package nortania;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class RightToLeftResolver implements PathResolver {
    @NotNull
    public File getSource(@NotNull DiffEntry node) {
        if (node == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        File file = node.getRightFile();
        if (file == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return file;
    }

    @NotNull
    public File getTarget(@NotNull DiffEntry node) {
        if (node == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        File file = node.getLeftFile();
        if (file == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return file;
    }

    public boolean isCopy(@NotNull FileNode node) {
        if (node == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        final CompareResult result = node.getComparison();
        // Any other comparison result, such as unchanged, is neither copied nor deleted.
        return result == CompareResult.modified
                || result == CompareResult.onlyRight;
    }

    public boolean isDelete(@NotNull FileNode node) {
        if (node == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        final CompareResult result = node.getComparison();
        return result == CompareResult.onlyLeft;
    }
}
