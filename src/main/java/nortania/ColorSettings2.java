/*
 * Edits the colors of a ConflictColorOptions through nine ColorField pickers. loadFrom copies each
 * option color into its picker, and saveTo writes the pickers back through the option setters. The
 * reset action reloads the pickers from a fresh ConflictColorOptions. createPanel lays out the
 * pickers, two labels and the reset button on a grid. bind attaches every picker to one EventSink,
 * so edits in any of them reach that sink.
 */
package nortania;

import javax.swing.JComponent;

public final class ColorSettings2 {
    private final ColorField textStyle = new ColorField("Text");
    private final ColorField whitespaceStyle = new ColorField("Whitespace");
    private final ColorField editableStyle = new ColorField("Editable");
    private final ColorField readOnlyStyle = new ColorField("Read-Only");
    private final ColorField gutterStyle = new ColorField("Gutter");
    private final ColorField modifiedStyle = new ColorField("Modified");
    private final ColorField addedStyle = new ColorField("Added");
    private final ColorField removedStyle = new ColorField("Removed");
    private final ColorField conflictStyle = new ColorField("Conflict");
    private final BaseAction resetAction = new ResetAction2(this);

    public ColorSettings2() {
        this.resetAction.setName("Reset to Defaults");
    }

    /**
     * Each picker is filled from one getter; nothing is saved until saveTo is called.
     */
    public final void loadFrom(ConflictColorOptions v) {
        this.textStyle.setColor(v.getForeground());
        this.whitespaceStyle.setColor(v.getWhitespace());
        this.editableStyle.setColor(v.getEditableBackground());
        this.readOnlyStyle.setColor(v.getReadOnlyBackground());
        this.gutterStyle.setColor(v.getGutterBackground());
        this.modifiedStyle.setColor(v.getBackgroundColor());
        this.addedStyle.setColor(v.getTextColor());
        this.removedStyle.setColor(v.getBorderColor());
        this.conflictStyle.setColor(v.getColor());
    }

    /**
     * Writes all nine colors, including ones the user did not touch.
     */
    public final void saveTo(ConflictColorOptions v) {
        v.setForeground(this.textStyle.getColor());
        v.setWhitespace(this.whitespaceStyle.getColor());
        v.setEditableBackground(this.editableStyle.getColor());
        v.setReadOnlyBackground(this.readOnlyStyle.getColor());
        v.setGutterBackground(this.gutterStyle.getColor());
        v.setModifiedBackground(this.modifiedStyle.getColor());
        v.setAddedBackground(this.addedStyle.getColor());
        v.setRemovedBackground(this.removedStyle.getColor());
        v.setConflictColor(this.conflictStyle.getColor());
    }

    public final JComponent createPanel() {
        ComponentHeader header = new ComponentHeader();
        GridBuilder builder = new GridBuilder();

        // The seven entries set up here (four getHeightNoStretch calls separated by three
        // finishRow calls) line up with the span of 7 that the labels and button use below,
        // covering second indices 0 to 6.
        builder.getHeightNoStretch(0, header);
        builder.finishRow();
        builder.getHeightNoStretch(0, header);
        builder.finishRow();
        builder.getHeightNoStretch(0, header);
        builder.finishRow();
        builder.getHeightNoStretch(0, header);
        // The eleven entries from here to the last addRow line up with first indices 0 to 10. The
        // add calls use even indices (0, 2, 4, 6, 8, 10), and the gap calls fill the odd ones
        // between them.
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addSectionGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.getWidth(DialogSpaces.getInstance().getLargeGap());
        builder.addRow();
        // Spans the whole second axis, 0 through 6, beside the two foreground pickers at 2.
        builder.add(ComponentFactory.createLabel("Foreground", IconSheet.getSystemFont()), 0, 0, 1, 7);
        builder.add(this.textStyle.getSecondaryPanel(), 2, 0);
        builder.add(this.whitespaceStyle.getSecondaryPanel(), 2, 2);
        builder.add(ComponentFactory.createLabel("Background", IconSheet.getSystemFont()), 4, 0, 1, 7);
        builder.add(this.editableStyle.getSecondaryPanel(), 6, 0);
        builder.add(this.readOnlyStyle.getSecondaryPanel(), 6, 2);
        builder.add(this.gutterStyle.getSecondaryPanel(), 6, 4);
        builder.add(this.modifiedStyle.getSecondaryPanel(), 8, 0);
        builder.add(this.addedStyle.getSecondaryPanel(), 8, 2);
        builder.add(this.removedStyle.getSecondaryPanel(), 8, 4);
        builder.add(this.conflictStyle.getSecondaryPanel(), 8, 6);
        builder.add(ButtonFactory.createButton(this.resetAction), 10, 0, 1, 7, true, true, true, false);
        return builder.build();
    }

    /**
     * Only the nine pickers are attached; the reset action changes the pickers through loadFrom.
     */
    public final void bind(EventSink sink) {
        this.textStyle.attachTo(sink);
        this.whitespaceStyle.attachTo(sink);
        this.editableStyle.attachTo(sink);
        this.readOnlyStyle.attachTo(sink);
        this.gutterStyle.attachTo(sink);
        this.modifiedStyle.attachTo(sink);
        this.addedStyle.attachTo(sink);
        this.removedStyle.attachTo(sink);
        this.conflictStyle.attachTo(sink);
    }
}
