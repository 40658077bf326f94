/*
 * Options page titled "Compare" that combines the compare-mode panel with check boxes for EOL
 * inspection and background line-based evaluation. getComponent attaches every control to one
 * EventSink, applies it, then lays the three parts out on a grid. loadSettings and saveSettings
 * copy the panel's values and both flags to and from a CompareSettings.
 */
package nortania;

import javax.swing.JComponent;

public final class CompareOptionsPage implements PageInfo {
    private final CompareOptionsPanel compareOptions = new CompareOptionsPanel();

    private final CheckBoxToggle inspectEolCheckbox = new CheckBoxToggle("Inspect EOL for building change overview");

    private final CheckBoxToggle evaluateLineBasedCheckbox = new CheckBoxToggle("Evaluate line-based changes (in background)");

    public final String getTitle() {
        return "Compare";
    }

    public final JComponent getComponent() {
        // Every control must attach to the sink before apply() is called.
        EventSink sink = EventSink.create();
        compareOptions.register(sink);
        evaluateLineBasedCheckbox.attach(sink);
        inspectEolCheckbox.attach(sink);
        sink.apply();
        GridBuilder grid = new GridBuilder();
        grid.addFillColumn();
        grid.getWidthStretchIfRequired();
        grid.addSectionGap();
        grid.addRow();
        grid.addRowGap();
        grid.addRow();
        grid.add(compareOptions.buildPanel(), 0, 0);
        grid.add(inspectEolCheckbox.getSecondaryPanel(), 2, 0, 1, 1, true, true, true, false);
        grid.add(evaluateLineBasedCheckbox.getSecondaryPanel(), 4, 0, 1, 1, true, true, true, false);
        return grid.build();
    }

    public final void loadSettings(CompareSettings settings) {
        compareOptions.loadSettings(settings);
        inspectEolCheckbox.setSelected(settings.isInspectEol());
        evaluateLineBasedCheckbox.setSelected(settings.isEvaluateLineBased());
    }

    /**
     * The panel saves first. If it throws ActionException, the two check box flags below are not
     * written and keep their previous values in settings.
     */
    public final void saveSettings(CompareSettings settings) throws ActionException {
        compareOptions.saveSettings(settings);
        settings.setInspectEol(inspectEolCheckbox.isSelected());
        settings.setEvaluateLineBased(evaluateLineBasedCheckbox.isSelected());
    }

}
