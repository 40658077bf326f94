package nortania;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Choice whether a comparison opens in a new window or in the current one. The current window can
 * only be chosen when there is one.
 */
final class CompareInOptions {
    private final RadioOption2 newWindowRadio;
    private final RadioOption2 currentWindowRadio;

    /**
     * @param currentWindowAvailable whether there is a current window the comparison can go into
     */
    CompareInOptions(boolean currentWindowAvailable) {
        ButtonGroup group = new ButtonGroup();
        // The first button of the group starts selected.
        newWindowRadio = new RadioOption2("New window", group);
        currentWindowRadio = new RadioOption2("Current window", group);
        // Without a current window this button is disabled, so New window stays the choice and
        // isNewWindow stays true.
        currentWindowRadio.setEnabledState(currentWindowAvailable);
    }

    public final JComponent getComponent() {
        GridBuilder grid = new GridBuilder();
        grid.addColumn();
        grid.addColumnGap();
        grid.addColumn();
        grid.addColumnGap();
        grid.addColumn();
        grid.addFillColumn();
        grid.addRow();
        // Columns 0, 2 and 4 hold the label and the two buttons. Columns 1 and 3 are gaps, and the
        // fill column takes the remaining width.
        grid.add(new JLabel(ColonLabel.addColon("Open in")), 0, 0, false, true, false, true);
        grid.add(newWindowRadio.getSecondaryPanel(), 0, 2, false, true, false, true);
        grid.add(currentWindowRadio.getSecondaryPanel(), 0, 4, false, true, false, true);
        return grid.build();
    }

    /**
     * Registers the buttons for mnemonic assignment.
     */
    public final void setFormat(EventSink sink) {
        newWindowRadio.addTo(sink);
        currentWindowRadio.addTo(sink);
    }

    public final boolean isNewWindow() {
        return newWindowRadio.isChosen();
    }
}
