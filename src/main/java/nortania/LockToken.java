package nortania;

import java.io.File;

/**
 * Token identifying a locked file. Used by the {@link FileLocks lock manager}
 * to identify the files it has locked.
 */
final class LockToken {
    /**
     * Equality and hash code depend only on the file, so tokens for the same file are equal.
     */
    private final File file;

    public LockToken(File file) {
        Log2.checkNotNull(file);
        this.file = file;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final LockToken other = (LockToken) obj;
        return this.file.equals(other.file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
