/*
 * Shows five check boxes for the editing behaviour of the text views and copies their states to
 * and from a SmartEditSettings. loadFrom fills the boxes from the settings, and saveTo writes them
 * back, with each box paired with one settings property. createComponent lays the boxes out in one
 * column, and bindTo hooks every box to an event sink.
 */
package nortania;

import javax.swing.JComponent;

/**
 * Check boxes for the editing behaviour of the text views: the Home key, caret movement at line
 * ends, and the indentation that Enter inserts.
 */
public final class SmartEditPanel {
    private final CheckBoxToggle smartHomeCheckBox = new CheckBoxToggle("Home key moves to the first non-whitespace character of the line");
    private final CheckBoxToggle stayInLineCheckBox = new CheckBoxToggle("Left and Right keys do not move beyond the current line");
    private final CheckBoxToggle keepIndentCheckBox = new CheckBoxToggle("Enter keeps the indentation of the current line");
    private final CheckBoxToggle indentFromAboveCheckBox = new CheckBoxToggle("Enter at the start of a line takes the indentation of the line above");
    private final CheckBoxToggle removeBlanksCheckBox = new CheckBoxToggle("Enter removes the whitespace around the caret");

    /**
     * Each box reads the same property that saveTo writes for it; for example, the stay-in-line
     * box uses textCompletion in both directions. Changing a pairing here needs the same change in
     * saveTo, or a saved value would come back in another box.
     */
    public final void loadFrom(SmartEditSettings settings) {
        smartHomeCheckBox.setSelected(settings.isSmartHome());
        stayInLineCheckBox.setSelected(settings.isTextCompletion());
        keepIndentCheckBox.setSelected(settings.isCaseSensitive());
        indentFromAboveCheckBox.setSelected(settings.isSelectionEnabled());
        removeBlanksCheckBox.setSelected(settings.isWordWrap());
    }

    public final void saveTo(SmartEditSettings settings) {
        settings.setSmartHome(smartHomeCheckBox.isSelected());
        settings.setTextCompletion(stayInLineCheckBox.isSelected());
        settings.setCaseSensitive(keepIndentCheckBox.isSelected());
        settings.setSelectionEnabled(indentFromAboveCheckBox.isSelected());
        settings.setWordWrap(removeBlanksCheckBox.isSelected());
    }

    public final JComponent createComponent() {
        GridBuilder builder = new GridBuilder();
        // There are five rows with a gap row between each pair, so the gaps take the odd indices
        // and the boxes go at indices 0, 2, 4, 6 and 8 of the single fill column.
        builder.addFillColumn();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.add(smartHomeCheckBox.getSecondaryPanel(), 0, 0, 1, 1, true, true, true, false);
        builder.add(stayInLineCheckBox.getSecondaryPanel(), 2, 0, 1, 1, true, true, true, false);
        builder.add(keepIndentCheckBox.getSecondaryPanel(), 4, 0, 1, 1, true, true, true, false);
        builder.add(indentFromAboveCheckBox.getSecondaryPanel(), 6, 0, 1, 1, true, true, true, false);
        builder.add(removeBlanksCheckBox.getSecondaryPanel(), 8, 0, 1, 1, true, true, true, false);
        return builder.build();
    }

    /**
     * All five boxes are attached to the same sink.
     */
    public final void bindTo(EventSink sink) {
        smartHomeCheckBox.attach(sink);
        stayInLineCheckBox.attach(sink);
        keepIndentCheckBox.attach(sink);
        indentFromAboveCheckBox.attach(sink);
        removeBlanksCheckBox.attach(sink);
    }
}
