package nortania;

/**
 * A persisted text that holds a list, one entry per line, such as the patterns of a
 * DirectoryFilters.
 */
public final class LineListText {
    private String text;

    public LineListText(String text) {
        setText(text);
    }

    public String getText() {
        return text;
    }

    /**
     * A null text is kept as the empty text, i.e. no lines.
     */
    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public FileFilterSet toFilterSet() {
        // A new filter set is built from the current text on each call.
        return new FileFilterSet(text);
    }

    public void write(SettingsWriter writer, String key) {
        writer.setString(key, text);
    }

    /**
     * Reads the text from key, or from the older fallbackKey (may be null) when key is missing.
     * When both are missing, the current text stays.
     */
    public void read(Settings data, String key, String fallbackKey) throws SettingsException {
        // The current key wins whenever it is present; the fallback key is read only when it is
        // missing.
        String value = data.getString(key, null);
        if (value == null && fallbackKey != null) {
            value = data.getString(fallbackKey, null);
        }
        if (value != null) {
            // A stored value is kept as read, even an empty one; only missing keys leave the text
            // alone.
            text = value;
        }
    }
}
