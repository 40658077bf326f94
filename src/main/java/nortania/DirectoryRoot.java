/*
 * Wraps a non-null base directory and resolves relative PathNames against it. The root path
 * returns the directory itself, and any other path becomes a child File from path.getPath().
 * isDirectory lets callers reject a base that is missing or is a file.
 */
package nortania;

import java.io.File;

public final class DirectoryRoot {
    private final File directory;

    public DirectoryRoot(File directory) {
        if (directory == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        this.directory = directory;
    }

    public final File resolve(PathName path) {
        if (path == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (path.isRoot()) {
            File dir = this.directory;
            if (dir == null) {
                throw new IllegalStateException("@NotNull method must not return null");
            }
            return dir;
        }
        return new File(this.directory, path.getPath());
    }

    public final boolean isDirectory() {
        return this.directory.isDirectory();
    }
}
