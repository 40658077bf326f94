/*
 * Persistable holder of directory-compare options: the directory filters, quick mode, the age
 * threshold in days, EOL inspection and line-based evaluation. save writes each value under a
 * fixed key. load reads the same keys and passes the current field value as the default.
 * loadLegacy reads only the filter, from a different key.
 */
package nortania;

public final class CompareSettings implements Persistable {
    /**
     * Created lazily by getFilter, so it stays null until first requested or loaded.
     */
    private DirectoryFilters filter;

    private boolean quickCompare;

    private boolean useFileAgeThreshold;

    /**
     * Preset threshold of 365 days, passed as the default to data.getInt when loading.
     */
    private int fileAgeThreshold = 365;

    private boolean inspectEol = true;

    private boolean evaluateLineBased = true;

    public final boolean isInspectEol() {
        return inspectEol;
    }

    public final void setInspectEol(boolean flag) {
        inspectEol = flag;
    }

    public final DirectoryFilters getFilter() {
        // save writes the field directly, so a filter never requested or loaded is written as
        // null.
        if (filter == null) {
            filter = new DirectoryFilters();
        }
        return filter;
    }

    public final boolean isQuickCompare() {
        return quickCompare;
    }

    public final void setQuickCompare(boolean quickCompare) {
        this.quickCompare = quickCompare;
    }

    public final boolean isUseFileAgeThreshold() {
        return useFileAgeThreshold;
    }

    public final void setUseFileAgeThreshold(boolean useFileAgeThreshold) {
        this.useFileAgeThreshold = useFileAgeThreshold;
    }

    public final int getFileAgeThreshold() {
        return fileAgeThreshold;
    }

    public final void setFileAgeThreshold(int fileAgeThreshold) {
        this.fileAgeThreshold = fileAgeThreshold;
    }

    public final boolean isEvaluateLineBased() {
        return evaluateLineBased;
    }

    public final void setEvaluateLineBased(boolean evaluateLineBased) {
        this.evaluateLineBased = evaluateLineBased;
    }

    public final void loadLegacy(Settings data) throws SettingsException {
        // The legacy key "ignoreList" differs from "filter", which save and load use. It passes
        // null as the default, whereas load passes the current filter.
        filter = (DirectoryFilters) data.getPersistable("ignoreList", (Persistable) null);
    }

    public final void save(SettingsWriter writer) {
        writer.setPersistable("filter", filter);
        writer.setBoolean("quickCompare", quickCompare);
        writer.setBoolean("useFileAgeThreshold", useFileAgeThreshold);
        writer.setInt("fileAgeThreshold", fileAgeThreshold);
        // These keys differ from the field names. Saved settings are read by key, so renaming a
        // key breaks loading of existing data.
        writer.setBoolean("inspectEOLForChangeOverview", inspectEol);
        writer.setBoolean("evaluateLineBasedChanges", evaluateLineBased);
    }

    public final void load(Settings data) throws SettingsException {
        filter = (DirectoryFilters) data.getPersistable("filter", filter);
        quickCompare = data.getBoolean("quickCompare", quickCompare);
        useFileAgeThreshold = data.getBoolean("useFileAgeThreshold", useFileAgeThreshold);
        fileAgeThreshold = data.getInt("fileAgeThreshold", fileAgeThreshold);
        inspectEol = data.getBoolean("inspectEOLForChangeOverview", inspectEol);
        evaluateLineBased = data.getBoolean("evaluateLineBasedChanges", evaluateLineBased);
    }
}
