/*
 * Immutable value that names an encoding by a string kept in path, or no encoding when that string
 * is null. It also builds the matching TextFormat.
 */
package nortania;

public class EncodingSetting {
    private final String path;

    public static EncodingSetting of(String path) {
        Log2.checkNotNull((Object) path);
        return new EncodingSetting(path);
    }

    public static EncodingSetting empty() {
        return new EncodingSetting(null);
    }

    private EncodingSetting(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        boolean equalsNullSafe;
        // Only exact EncodingSetting instances can match, and two empty settings are equal.
        if (o == null || o.getClass() != EncodingSetting.class || !(equalsNullSafe = Comparisons
                .equalsNullSafe((Object) this.path, (Object) ((EncodingSetting) o).path))) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int h;
        // Empty settings hash to 0, which agrees with equals for null paths.
        if (this.path != null) {
            h = this.path.hashCode();
        } else {
            h = 0;
        }

        return h;
    }

    public final String getPath() {
        return this.path;
    }

    public final TextFormat getReaderFactory() {
        // The same name goes to both the reader and the writer factory; a null name makes the
        // reader use the platform default charset.
        return DigestUtil.create(new EncodingReaderFactory(this.path), new WriterFactory(this.path), null, true);
    }
}
