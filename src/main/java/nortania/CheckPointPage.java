/*
 * Lets the user pick the encodings for reading the files of the left and the right directory, and
 * moves those choices to and from EncodingSettings. loadSettings fills each chooser from the
 * stored setting for its side, and saveSettings writes the current choices back.
 */
package nortania;

import javax.swing.JComponent;

/**
 * Settings page for the encodings used to read the files of the left and the right directory.
 */
public final class CheckPointPage implements PageInfo {
    private final EncodingPanel leftEncoding = new EncodingPanel();
    private final EncodingPanel rightEncoding = new EncodingPanel();

    public final String getTitle() {
        return "Encoding";
    }

    public final JComponent getComponent() {
        GridBuilder grid = new GridBuilder();
        grid.addFillColumn();
        // Content rows and gaps alternate, so the content lands at indices 0, 2, 4 and 6, and the
        // wider gap at index 3 sets the left pair apart from the right pair.
        grid.addRow();
        grid.addRowGap();
        grid.addRow();
        grid.addSectionGap();
        grid.addRow();
        grid.addRowGap();
        grid.addRow();
        grid.add(ComponentFactory.createLabel("Encoding of the files in the left directory:", IconSheet.getSystemFont()), 0, 0);
        grid.add(leftEncoding.createComponent(), 2, 0);
        grid.add(ComponentFactory.createLabel("Encoding of the files in the right directory:", IconSheet.getSystemFont()), 4, 0);
        grid.add(rightEncoding.createComponent(), 6, 0);
        return grid.build();
    }

    public final void loadSettings(EncodingSettings settings) {
        leftEncoding.setEncoding(settings.getLeft());
        rightEncoding.setEncoding(settings.getRight());
    }

    public final void saveSettings(EncodingSettings settings) {
        settings.setLeft(leftEncoding.getEncoding());
        settings.setRight(rightEncoding.getEncoding());
    }
}
