/*
 * Options panel for merge comparison: the inherited panel handles the CompareSettings2 part and a
 * checkbox handles compare-with-base. readFrom and writeTo copy both parts in the same order.
 */
package nortania;

import javax.swing.JComponent;

public final class CompareWithBaseOptions extends CompareSettingsPanel {
    private final CheckBoxToggle compareWithBaseItem = new CheckBoxToggle("Compare with Base");

    /**
     * Builds the action that opens the options dialog, with tabs backed by comparisonHolder, and
     * passes it refreshable and config.
     */
    public static BaseAction createAction(Refreshable2 refreshable, ObjectCloner comparisonHolder, AppConfig config) {
        return new ConfigDialogRunner(new OptionsTabs(comparisonHolder), refreshable, config);
    }

    public CompareWithBaseOptions(boolean flag) {
        super(true);
    }

    public final void readFrom(CompareSettings3 value) {
        super.loadSettings(value.getCompareSettings());
        this.compareWithBaseItem.setSelected(value.isCompareWithBase());
    }

    public final void writeTo(CompareSettings3 value) {
        super.saveSettings(value.getCompareSettings());
        value.setCompareWithBase(this.compareWithBaseItem.isSelected());
    }

    public final JComponent getComponent() {
        return this.compareWithBaseItem.getSecondaryPanel();
    }

    public final void apply(EventSink sink) {
        this.compareWithBaseItem.attach(sink);
    }
}
