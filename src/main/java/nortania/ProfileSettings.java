package nortania;

/**
 * The compare settings stored with a directory compare profile.
 */
public final class ProfileSettings implements Persistable {
    /**
     * Null until requested or loaded; the getters create it on demand.
     */
    private CompareSettings directoryComparisonSettings;
    private EncodingSettings encodingSettings;
    /**
     * Both flags are false until set or loaded.
     */
    private boolean showCompareSettingsOnRefresh;
    private boolean displayFileTimeState;

    /**
     * Created lazily, so callers never get null.
     */
    public final CompareSettings getDirectoryComparisonSettings() {
        if (directoryComparisonSettings == null) {
            directoryComparisonSettings = new CompareSettings();
        }
        return directoryComparisonSettings;
    }

    /**
     * Created lazily, so callers never get null.
     */
    public final EncodingSettings getEncodingSettings() {
        if (encodingSettings == null) {
            encodingSettings = new EncodingSettings();
        }
        return encodingSettings;
    }

    /**
     * Whether a refresh first shows the compare settings so they can be edited.
     */
    public final boolean isShowCompareSettingsOnRefresh() {
        return showCompareSettingsOnRefresh;
    }

    public final void setShowCompareSettingsOnRefresh(boolean show) {
        showCompareSettingsOnRefresh = show;
    }

    /**
     * Whether the result columns show the file times.
     */
    public final boolean isDisplayFileTimeState() {
        return displayFileTimeState;
    }

    public final void setDisplayFileTimeState(boolean display) {
        displayFileTimeState = display;
    }

    public final void save(SettingsWriter writer) {
        // Goes through the getters, so nested settings are written even if never requested before.
        writer.setPersistable("directoryComparisonSettings", getDirectoryComparisonSettings());
        writer.setPersistable("encodingSettings", getEncodingSettings());
        writer.setBoolean("showCompareSettingsOnRefresh", showCompareSettingsOnRefresh);
        writer.setBoolean("displayFileTimeState", displayFileTimeState);
    }

    /**
     * Each missing key keeps the current value.
     */
    public final void load(Settings reader) throws SettingsException {
        // With the key missing and the field still null, it stays null until the getter creates
        // it.
        directoryComparisonSettings = (CompareSettings) reader.getPersistable("directoryComparisonSettings",
                directoryComparisonSettings);
        encodingSettings = (EncodingSettings) reader.getPersistable("encodingSettings", encodingSettings);
        showCompareSettingsOnRefresh = reader.getBoolean("showCompareSettingsOnRefresh",
                showCompareSettingsOnRefresh);
        displayFileTimeState = reader.getBoolean("displayFileTimeState", displayFileTimeState);
    }
}
