/*
 * Wraps the single focus-next-change checkbox. loadSettings sets it from the settings object,
 * saveSettings writes its state back through setFocusNextChangeAfterTakingChange, createPanel
 * places it in a one-cell grid, and bind attaches it to an EventSink.
 */
package nortania;

import javax.swing.JComponent;

/**
 *
 * Option for focusing the next change after a change has been taken.
 *
 */
public final class FocusNextOption  {
    private final CheckBoxToggle focusNextCheckBox;

    public FocusNextOption() {
        focusNextCheckBox = new CheckBoxToggle("Focus next change after accepting change (Take Left/Take Right)");
    }

    public final void loadSettings(SmartEditSettings settings) {
        focusNextCheckBox.setSelected(settings.isModified());
    }

    public final void saveSettings(SmartEditSettings settings) {
        settings.setFocusNextChangeAfterTakingChange(focusNextCheckBox.isSelected());
    }

    public final JComponent createPanel() {
        GridBuilder builder = new GridBuilder();
        builder.addColumn();
        builder.addRow();
        // Cell (0, 0) is the only cell, made by the one column and one row added just above.
        builder.add(focusNextCheckBox.getSecondaryPanel(), 0, 0);
        return builder.build();
    }

    public final void bind(EventSink bindings) {
        focusNextCheckBox.attach(bindings);
    }
}
