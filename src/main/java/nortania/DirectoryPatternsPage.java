/*
 * Options page titled "Directory Filters" with two multi-line fields for directory include and
 * exclude patterns. The constructor creates and sizes both fields. getComponent attaches them to
 * an EventSink and places them under a heading with wrapping help text. loadSettings and
 * saveSettings copy the text to and from the DirectoryFilters lists.
 */
package nortania;

import java.awt.Dimension;

import javax.swing.JComponent;

public final class DirectoryPatternsPage implements PageInfo {

    private final MultiLineTextField includePatterns;

    private final MultiLineTextField excludePatterns;

    /**
     * Both fields must attach to the sink before apply() is called.
     */
    public final JComponent getComponent() {
        EventSink sink = EventSink.create();
        includePatterns.layoutInto(sink);
        excludePatterns.layoutInto(sink);
        sink.apply();
        GridBagBuilder grid = new GridBagBuilder();
        grid.addColumn();
        grid.addColumnGap();
        grid.addFillColumn();
        grid.addRow();
        grid.addRowGap();
        grid.addRow();
        grid.addFillRow();
        grid.addRowGap();
        grid.addRow();
        grid.addFillRow();
        grid.addRowGap();
        grid.addRow();
        grid.add(ComponentFactory.createLabel("Define the directories to be scanned.", IconSheet.getSystemFont()), 0, 0, 1, 3);
        String text = "Each line defines one directory path pattern (contains at least one slash) or directory name pattern (contains no slash). You can use the wildcardsymbols '*' (any number of arbitrary characters) and '?' (one arbitrary character).";
        grid.add(ComponentFactory.createWrappedLabel(text, IconSheet.getSmallFont(), 400), 8, 2);
        // Each field spans its own row and the fill row below it, rows 2–3 and 5–6, so both fields
        // take extra height. The help text sits at row 8, column 2.
        grid.add(includePatterns, 2, 0, 2, 1);
        grid.add(excludePatterns, 5, 0, 2, 1);
        return grid.build();
    }

    public final String getTitle() {
        return "Directory Filters";
    }

    public final void loadSettings(DirectoryFilters filter) {
        // Only the two directory lists are read and written here. The file exclude list is not
        // touched.
        includePatterns.setText(filter.getDirectoryIncludes().getText());
        excludePatterns.setText(filter.getDirectoryExcludes().getText());
    }

    public final void saveSettings(DirectoryFilters settings) {
        settings.getDirectoryIncludes().setText(includePatterns.getText2());
        settings.getDirectoryExcludes().setText(excludePatterns.getText2());
    }

    public DirectoryPatternsPage() {
        includePatterns = new MultiLineTextField("Include Patterns");
        includePatterns.adjustBorder();
        // Each field's panel gets a size of 200 by 100 before layout.
        ComponentUtils.applySize(includePatterns.getSecondaryPanel(), new Dimension(200, 100));
        excludePatterns = new MultiLineTextField("Exclude Patterns");
        excludePatterns.adjustBorder();
        ComponentUtils.applySize(excludePatterns.getSecondaryPanel(), new Dimension(200, 100));
    }
}
