/*
 * Shows two check boxes for profile options and copies their states to and from ProfileSettings.
 * loadSettings sets each box from the profile, and saveSettings stores the state of each box back
 * into it. getComponent lays the boxes out one above the other.
 */
package nortania;

import javax.swing.JComponent;

/**
 * Settings page for the options of a compare profile that are not comparison settings: whether a
 * refresh first shows the settings, and whether the results show which file is newer.
 */
public final class CompareGroupPage implements PageInfo {
    private final CheckBoxToggle showSettingsOnRefreshCheckbox = new CheckBoxToggle("Show compare settings before each refresh");

    private final CheckBoxToggle displayFileTimeCheckbox = new CheckBoxToggle("Show whether a file is newer or older than its counterpart");

    public final String getTitle() {
        return "General";
    }

    public final JComponent getComponent() {
        // apply runs once, and only after both check boxes are attached to the sink.
        EventSink sink = EventSink.create();
        showSettingsOnRefreshCheckbox.attach(sink);
        displayFileTimeCheckbox.attach(sink);
        sink.apply();
        GridBuilder grid = new GridBuilder();
        grid.addFillColumn();
        grid.addRow();
        grid.addRowGap();
        grid.addRow();
        // The boxes sit in the single fill column at rows 0 and 2, each one cell in size, with the
        // row gap at index 1 between them. Both get the same layout flags, so they are laid out
        // alike.
        grid.add(showSettingsOnRefreshCheckbox.getSecondaryPanel(), 0, 0, 1, 1, true, true, true, false);
        grid.add(displayFileTimeCheckbox.getSecondaryPanel(), 2, 0, 1, 1, true, true, true, false);
        return grid.build();
    }

    public final void loadSettings(ProfileSettings settings) {
        showSettingsOnRefreshCheckbox.setSelected(settings.isShowCompareSettingsOnRefresh());
        displayFileTimeCheckbox.setSelected(settings.isDisplayFileTimeState());
    }

    public final void saveSettings(ProfileSettings settings) {
        settings.setShowCompareSettingsOnRefresh(showSettingsOnRefreshCheckbox.isSelected());
        settings.setDisplayFileTimeState(displayFileTimeCheckbox.isSelected());
    }
}
