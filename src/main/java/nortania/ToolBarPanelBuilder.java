/*
 * Builds a one-row status bar from Displayable items laid out with GridBuilder. When both
 * Platform.isMacOsX106OrLater and JavaVersion.isJava16 hold, the row is a non-floating JToolBar
 * with a bottom style client property; otherwise it is a JPanel padded with the frame insets
 * except at the top. Each add method creates or takes an item, places a vertical separator and
 * then the item's component in new columns, and returns the item so callers can update it later.
 * getComponent builds the finished panel.
 */
package nortania;

import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

public final class ToolBarPanelBuilder {

    private final GridBuilder layout;

    /**
     * The indicator is not placed in any bar; it must be passed to addProgress to be shown.
     */
    public static ProgressItem createProgressItem() {
        return new ProgressIndicator();
    }

    public static void applyToolbarFont(JComponent cmp) {
        // The small font is applied only when Platform.hasMrj holds; otherwise the component keeps
        // its font.
        if (Platform.hasMrj()) {
            cmp.setFont(IconSheet.getSmallFont());
        }
    }

    public ToolBarPanelBuilder() {
        JComponent panelCmp;
        if (Platform.isMacOsX106OrLater() && JavaVersion.isJava16()) {
            JToolBar toolbar = new JToolBar();
            toolbar.setFloatable(false);
            toolbar.putClientProperty("Quaqua.ToolBar.style", "bottom");
            panelCmp = toolbar;
        } else {
            panelCmp = new JPanel();
            final Insets insets = DialogSpaces.getInstance().getFrameInsets();
            // The top padding is set to zero while the other three frame insets are kept.
            insets.top = 0;
            panelCmp.setBorder(new EmptyBorder(insets));
        }
        this.layout = new GridBuilder(panelCmp);
        // The one row that every item goes into is opened here, so the add methods only add
        // columns.
        this.layout.addRow();
    }

    public final JComponent getComponent() {
        JComponent panel;
        if (Platform.hasMrj()) {
            this.layout.getHeight(15);
        }
        panel = this.layout.build();
        return panel;
    }

    public final StatusItem addStatus(final String defaultText) {
        // Status items get a fill column, whereas labels and progress items get plain columns.
        boolean pending = true;
        final TimedTextStatus status = new TimedTextStatus(defaultText);
        addItem(status, pending);
        return status;
    }

    public final LabelItem addLabel(String txt) {
        String text = txt;
        final TruncatingLabel label;
        applyToolbarFont(label = new TruncatingLabel());
        label.setToolTipText(null);
        final TextLabel item = TextLabel.create(text, label);
        addItem(item, false);
        return item;
    }

    public final ProgressItem addProgress(ProgressItem progress) {
        boolean spaced = false;
        addItem(progress, spaced);
        return progress;
    }

    // Adds a vertical separator before every item but the first.
    private void addItem(final Displayable source, boolean spaced) {
        JComponent sourceComponent = source.getComponent();
        boolean spacedRow = spaced;
        JComponent component = sourceComponent;
        ToolBarPanelBuilder builder = this;
        if (builder.layout.getColumnCount() >= 0) {
            JToolBar.Separator separator;
            (separator = new JToolBar.Separator()).setOrientation(JSeparator.VERTICAL);
            final GridBuilder layout = builder.layout;
            int col = 0;
            // The separator gets its own new column, then the item gets the next one; the index
            // returned by the layout is passed to add with 0 as the other coordinate.
            final int nextRow = builder.layout.addColumn();
            layout.add(separator, col, nextRow);
        }
        final int row;
        if (spacedRow) {
            // The value from addFillColumn or addColumn is stored as row but is the index of the
            // new column.
            row = builder.layout.addFillColumn();
        } else {
            row = builder.layout.addColumn();
        }
        builder.layout.add(component, 0, row);
    }

}
