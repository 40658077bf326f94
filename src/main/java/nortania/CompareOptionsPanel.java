/*
 * Lets the user choose between full content comparison and quick comparison by size and time, with
 * an age-threshold check box and day field that only matter in quick mode. The panel listens to
 * its radios and check box, and every change recomputes which controls are enabled. loadSettings
 * and saveSettings move the values to and from CompareSettings, and register hooks each control
 * into a shared EventSink.
 */
package nortania;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class CompareOptionsPanel implements ValueListener2 {
    private final RadioOption2 contentRadio;

    private final RadioOption2 quickRadio;

    private final CheckBoxToggle useAgeThreshold;

    private final IntegerField ageDaysSpinner;

    public CompareOptionsPanel() {
        // Sharing one ButtonGroup keeps the two radios mutually exclusive.
        ButtonGroup group = new ButtonGroup();
        contentRadio = new RadioOption2("Compare file contents", group);
        quickRadio = new RadioOption2("Quick compare (by size and time only)", group);
        useAgeThreshold = new CheckBoxToggle("Skip files older than");
        ageDaysSpinner = TextFieldFactory.createTextField("", "days", 1, 365);
        contentRadio.addListener(this);
        quickRadio.addListener(this);
        useAgeThreshold.addListener(this);
        // Runs once at construction so the controls start with an enabled state that matches the
        // radios.
        updateEnabledState();
    }

    public final void onValue(PanelProvider z) {
        updateEnabledState();
    }

    public final void loadSettings(CompareSettings settings) {
        useAgeThreshold.setSelected(settings.isUseFileAgeThreshold());
        ageDaysSpinner.setIntValue(settings.getFileAgeThreshold());
        // Quick mode off selects the content radio, so one of the two radios is always chosen
        // after loading.
        if (settings.isQuickCompare()) {
            quickRadio.select();
        } else {
            contentRadio.select();
        }
    }

    public final JComponent buildPanel() {
        GridBuilder grid = new GridBuilder();
        grid.addSpacer();
        grid.addColumn();
        grid.addColumnGap();
        grid.addColumn();
        grid.addFillColumn();
        grid.addRow();
        grid.addRowGap();
        grid.addRow();
        grid.addRowGap();
        grid.addRow();
        // The radios fill rows 0 and 2 across all five columns. The age controls share row 4: the
        // check box in column 1 and the day field in column 3, indented by the leading spacer.
        grid.add(contentRadio.getSecondaryPanel(), 0, 0, 1, 5, true, true, true, false);
        grid.add(quickRadio.getSecondaryPanel(), 2, 0, 1, 5, true, true, true, false);
        grid.add(useAgeThreshold.getSecondaryPanel(), 4, 1);
        grid.add(ageDaysSpinner.getField().getSecondaryPanel(), 4, 3);
        return grid.build();
    }

    public final void saveSettings(CompareSettings settings) throws ActionException {
        // Only the quick radio is read, so content mode is stored as quickCompare false.
        settings.setQuickCompare(quickRadio.isChosen());
        settings.setUseFileAgeThreshold(useAgeThreshold.isSelected());
        settings.setFileAgeThreshold(ageDaysSpinner.getIntValue());
    }

    public final void register(EventSink sink) {
        contentRadio.addTo(sink);
        quickRadio.addTo(sink);
        useAgeThreshold.attach(sink);
        ageDaysSpinner.getField().layoutInto(sink);
    }

    private void updateEnabledState() {
        // Enabling follows a chain from quick mode to the check box to the day field. For example,
        // quick chosen with the box cleared enables the box but disables the field.
        boolean enabled = quickRadio.isChosen();
        ComponentEnabler.setState(useAgeThreshold, enabled, quickRadio);
        ComponentEnabler.setStateAll(ageDaysSpinner.getField(), enabled && useAgeThreshold.isSelected(), useAgeThreshold, quickRadio);
    }
}
