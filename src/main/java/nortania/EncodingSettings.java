package nortania;

/**
 * The encodings used to read the files of the left and the right directory of a profile. Both
 * start empty, which means no explicit encoding.
 */
public final class EncodingSettings implements Persistable {
    private EncodingSetting left = EncodingSetting.empty();
    private EncodingSetting right = EncodingSetting.empty();

    public final EncodingSetting getLeft() {
        return left;
    }

    public final EncodingSetting getRight() {
        return right;
    }

    public final void setLeft(EncodingSetting setting) {
        left = setting;
    }

    public final void setRight(EncodingSetting setting) {
        right = setting;
    }

    /**
     * An empty setting is stored as a null path.
     */
    public final void save(SettingsWriter writer) {
        // An empty setting writes a null path, which load reads back as empty, so saving and
        // loading keeps it empty.
        writer.setString("leftEncoding", left.getPath());
        writer.setString("rightEncoding", right.getPath());
    }

    /**
     * A missing key keeps the current setting; a null path reads as an empty setting.
     */
    public final void load(Settings reader) throws SettingsException {
        // The current path is the default, so a missing key leaves the setting as it was.
        left = toSetting(reader.getString("leftEncoding", left.getPath()));
        right = toSetting(reader.getString("rightEncoding", right.getPath()));
    }

    /**
     * Null maps to the empty setting; any other path, even an empty string, goes to
     * EncodingSetting.of.
     */
    private static EncodingSetting toSetting(String path) {
        if (path == null) {
            return EncodingSetting.empty();
        }
        return EncodingSetting.of(path);
    }
}
