/*
 * A preferences page that edits the file exclude patterns of a DirectoryFilters object through one
 * multi-line text field. loadOptions copies the current excludes text into the field and
 * saveOptions writes it back, passing whatever getTextOrNull returns. getComponent lays that same
 * field out next to an explanatory label, so all three methods share the single field instance
 * created in the constructor.
 */
package nortania;

import javax.swing.JComponent;

public final class ExcludePatternsPage implements PageInfo {
    private final MultiLineTextField excludeField;

    public ExcludePatternsPage() {
        excludeField = new MultiLineTextField("Exclude Patterns");
        excludeField.adjustBorder();
    }

    public JComponent getComponent() {
        EventSink eventSink = EventSink.create();
        // The field is attached to the sink before apply, so its events are captured from the
        // first change on.
        excludeField.layoutInto(eventSink);
        eventSink.apply();

        GridBagBuilder builder = new GridBagBuilder();

        // The layout has three columns: one at its natural width, a gap, and a column that takes
        // the remaining width.
        builder.addColumn();
        builder.addColumnGap();
        builder.addFillColumn();

        builder.addRow();
        builder.addFillRow();
        builder.addRowGap();

        builder.addRow();
        builder.add(excludeField, 0, 0, 2, 1);
        // The wrapped label's text states the matching rule: a pattern containing a slash or
        // backslash is matched against the path, otherwise against the file name.
        builder.add(ComponentFactory.createWrappedLabel("Each line defines a pattern which causes the matching file "
                + "to be ignored. You can use the wildcard symbols '*' and '?'. If the pattern contains at least one "
                + "(back-) slash, the file path will be tried to match, otherwise the file name.", IconSheet.getSmallFont(), 400), 3, 2);
        return builder.build();
    }

    public String getTitle() {
        return "File Filters";
    }

    public void loadOptions(DirectoryFilters filters) {
        excludeField.setText(filters.getFileExcludes().getText());
    }

    public void saveOptions(DirectoryFilters filters) {
        filters.getFileExcludes().setText(excludeField.getTextOrNull());
    }
}
