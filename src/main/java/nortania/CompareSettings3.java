/*
 * Persistable merge comparison settings: a lazily created CompareSettings2 holds the whitespace,
 * case and inner-line options, and an ObservableFlag, true by default, holds compare-with-base.
 * The getters forward to one of these two. save and load store both under fixed keys, and
 * createStateTemplate registers the classes that load needs to rebuild the nested settings.
 */
package nortania;

public final class CompareSettings3 implements Persistable, ChangeTracker {
    public final boolean getIgnoreWhitespace() {
        return this.getCompareSettings().isIgnoreWhitespaces();
    }

    public static ObjectCloner createPersistentState(CompareSettings3 root) {
        return new ObjectCloner(root, createStateTemplate());
    }

    public final boolean getIgnoreCase() {
        return this.getCompareSettings().isIgnoreCaseChanges();
    }

    /**
     * Turns a null mode into an IllegalStateException so callers such as ComparisonController can
     * use the result directly.
     */
    public final ComparisonMode getComparisonMode() {
        ComparisonMode mode = this.getCompareSettings().getInnerLineComparisonType();
        if (mode == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return mode;
        }
    }

    public final boolean isLineMode() {
        return this.getCompareSettings().isTrimInnerLineChanges();
    }

    public final boolean isCompareWithBase() {
        return this.compareWithBaseOption.getValue();
    }

    private final ObservableFlag compareWithBaseOption = new ObservableFlag(true);

    public static ConfigurationNode createStateTemplate() {
        ClassRegistry registry = new ClassRegistry();
        registry.mergeFrom(CompareSettings2.createProvider());
        // The key and provider let a stored "MergeSettings" entry be recreated as a default
        // CompareSettings3 before load runs.
        registry.register("MergeSettings", CompareSettings3.class, new CompareSettingsProvider());
        return registry;
    }

    public final CompareSettings2 getCompareSettings() {
        // Created on first use, so callers never see null even before load.
        if (this.compareSettings == null) {
            this.compareSettings = new CompareSettings2();
        }

        return this.compareSettings;
    }

    private CompareSettings2 compareSettings;

    public final ObservableFlag getCompareWithBaseOption() {
        return this.compareWithBaseOption;
    }

    public final void setCompareWithBase(boolean value) {
        this.compareWithBaseOption.setValue(value);
    }

    public final void save(SettingsWriter writer) {
        if (writer == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            writer.setPersistable("compareSettings", this.getCompareSettings());
            writer.setBoolean("compareWithBase", this.compareWithBaseOption.getValue());
        }
    }

    public final void load(Settings settings) throws SettingsException {
        if (settings == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            this.compareSettings = (CompareSettings2) settings.getPersistable("compareSettings", (Persistable) null);
            // The current flag value is the fallback when the key is missing. Setting it through
            // the flag lets flag listeners such as ToggleCompareWithBaseAction see the change.
            this.setCompareWithBase(settings.getBoolean("compareWithBase", this.compareWithBaseOption.getValue()));
            // When no nested entry exists, the base options are read from the same settings object
            // instead, and the result is a fresh CompareSettings2.
            if (this.compareSettings == null) {
                this.compareSettings = new CompareSettings2();
                this.compareSettings.load(settings);
            }

        }
    }
}
