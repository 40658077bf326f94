/*
 * Resolves a synchronization that runs from left to right: an entry's left file is the source and
 * its right file is the target. A node is copied when its comparison is modified or onlyLeft. It
 * is deleted when its comparison is onlyRight, because such a file has no source to copy from.
 * Every method throws IllegalArgumentException for a null node, and the path getters throw
 * IllegalStateException when the chosen file is null.
 */
package nortania;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class LeftToRightResolver implements PathResolver {
    @NotNull
    public File getSource(@NotNull DiffEntry node) {
        if (node == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        File file = node.getLeftFile();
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
        File file = node.getRightFile();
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
        return result == CompareResult.modified || result == CompareResult.onlyLeft;
    }

    public boolean isDelete(@NotNull FileNode node) {
        if (node == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        final CompareResult result = node.getComparison();
        return result == CompareResult.onlyRight;
    }
}
