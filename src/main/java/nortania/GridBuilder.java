package nortania;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Width calls add a row to the TableLayout and height calls add a column. The add calls then place
 * components by row and column. Every call must run on the EDT or fails with
 * IllegalStateException.
 */
public class GridBuilder {
    private final TableLayout layout;
    private final JComponent container;

    /**
     * Accepts the EDT and also any call whose stack trace has a frame from the
     * com.sun.java.accessibility package. The stack trace text is costly, so it is only built
     * after the cheap EDT check fails.
     */
    public static boolean isOnEdt() {
        if (SwingUtilities.isEventDispatchThread())
            return true;

        // Calls from the accessibility bridge are accepted as well.
        StringWriter w = new StringWriter();
        // Never thrown; it only captures the current call stack.
        final Exception exception = new Exception();
        PrintWriter p = new PrintWriter(w);
        exception.printStackTrace(p);
        String info = w.toString();
        // Matches the tab-prefixed "at" frame lines that printStackTrace writes.
        if (info.indexOf("\tat com.sun.java.accessibility") >= 0)
            return true;
        return false;
    }

    public GridBuilder() {
        this(false);
    }

    /**
     * Constructs a new builder-instance on a new panel.
     */
    private GridBuilder(boolean sizeDialog) {
        // Passes a null container, so a new panel is created.
        this(null, false);
    }

    /**
     * Constructs a new builder-instance.
     *
     * @param container  the component to fill in groups or null to create a
     *                   new panel
     */
    public GridBuilder(JComponent container) {
        this(container, false);
    }

    /**
     * Constructs a new builder-instance.
     *
     * @param container  the component to fill in groups or null to create a
     *                   new panel
     * @param sizeDialog whether to enable settings for an application dialog
     */
    protected GridBuilder(JComponent container, boolean sizeDialog) {
        // A null container is replaced by a fresh JPanel that does not take focus.
        if (container == null) {
            container = new JPanel();
            container.setFocusable(false);
        }
        this.container = container;
        // The layout is bound to this container and installed on it, so rows, columns and cells
        // all go to the same layout.
        this.layout = new TableLayout(container, sizeDialog);
        container.setLayout(layout);
        // Checked last: off the EDT this throws after the container already has its new layout.
        assertEdt();
    }

    public final JComponent build() {
        return container;
    }

    /**
     * @return the number of columns
     */
    public final int getColumnCount() {
        return layout.getColumnCount();
    }

    /**
     * @see #getWidthNoStretch(int, ComponentHeader)
     */
    public final int addRow() {

        // Adds a row with no minimum size, no stretch and no header.
        return getWidth(0);
    }

    public final int getWidth(int minSize) {
        return getWidthNoStretch(minSize, null);
    }

    /**
     * Adds a width without stretching to the layout.
     *
     * @param minSize minimum group width, 0 if none
     * @param header  a component that will influence the width, or null
     * @see #addRow()
     * @see #getWidth(int)
     * @see #getResizableWidth(int, ComponentHeader)
     * @see #getResizableWidth(int)
     * @see #getWidthStretchIfRequired()
     * @see #addRowGap()
     */
    public final int getWidthNoStretch(int minSize, ComponentHeader header) {
        // Returns what TableLayout.addRow gives for the new row.
        return getWidthWithStretch(minSize, Stretch.NO_STRETCH, header);
    }

    /**
     * @see #getResizableWidth(int, ComponentHeader)
     */
    public final int addFillRow() {
        return getResizableWidth(0, null);
    }

    /**
     * @see #getResizableWidth(int, ComponentHeader)
     */
    public final int getResizableWidth(int minSize) {
        return getResizableWidth(minSize, null);
    }

    public final int getResizableWidth(int minSize, ComponentHeader header) {
        return getWidthWithStretch(minSize, Stretch.STRETCH_ON_RESIZE, header);
    }

    /**
     * @see #getWidthNoStretch(int, ComponentHeader)
     */
    public final int getWidthStretchIfRequired() {
        return getWidthWithStretch(0, Stretch.STRETCH_IF_REQUIRED, null);
    }

    /**
     * Adds the default vertical gap and calls
     * {@code getWidth(int)}.
     *
     * @see #getWidthNoStretch(int, ComponentHeader)
     */
    public final int addRowGap() {
        // Adds a row whose minimum is the vertical gap, 5 with the default spaces.
        final int padding = DialogSpaces.getInstance().getVerticalGap();
        return getWidth(padding);
    }


    /**
     * Adds the default large gap and calls
     * {@code getWidth(int)}.
     *
     * @see #getWidthNoStretch(int, ComponentHeader)
     */
    public final int addSectionGap() {
        // Adds a row, not a column, whose minimum is the large gap, 16 with the default spaces.
        final int padding = DialogSpaces.getInstance().getLargeGap();
        return getWidth(padding);
    }

    /**
     * @see #getHeightNoStretch(int, ComponentHeader)
     */
    public final int addColumn() {
        return getHeight(0);
    }

    /**
     * @see #getHeightNoStretch(int, ComponentHeader)
     */
    public final int getHeight(int minSize) {
        return getHeightNoStretch(minSize, null);
    }

    /**
     * @see #getResizableHeight(int, ComponentHeader)
     */
    public final int getHeightNoStretch(int minSize, ComponentHeader header) {
        return getHeightWithStretch(minSize, Stretch.NO_STRETCH, header);
    }

    /**
     * @see #getResizableHeight(int, ComponentHeader)
     */
    public final int addFillColumn() {
        return getResizableHeight(0);
    }

    /**
     * @see #getResizableHeight(int, ComponentHeader)
     */
    public final int getResizableHeight(int minSize) {
        return getResizableHeight(minSize, null);
    }

    /**
     * @see #getHeightNoStretch(int, ComponentHeader)
     */
    public final int getResizableHeight(int minSize, ComponentHeader header) {
        return getHeightWithStretch(minSize, Stretch.STRETCH_ON_RESIZE, header);
    }

    /**
     * @see #getHeightStretchIfRequired(int, ComponentHeader)
     */
    public final int addTrailingColumn() {
        return getHeightStretchIfRequired(0);
    }

    /**
     * @see #getHeightStretchIfRequired(int, ComponentHeader)
     */
    public final int getHeightStretchIfRequired(int minSize) {
        return getHeightStretchIfRequired(minSize, null);
    }

    /**
     * @see #getResizableHeight(int, ComponentHeader)
     */
    public final int getHeightStretchIfRequired(int minSize, ComponentHeader header) {
        return getHeightWithStretch(minSize, Stretch.STRETCH_IF_REQUIRED,
                header);
    }

    /**
     * Adds a height with the default horizontal gap as minimum size.
     */
    public final int finishRow() {
        // Adds a column whose minimum is the horizontal gap, 10 with the default spaces.
        final int padding = DialogSpaces.getInstance().getHorizontalGap();
        return getHeightNoStretch(padding, null);
    }

    /**
     * Adds a height with the default section gap as minimum size.
     */
    public final int addColumnGap() {
        // Adds a non-stretching column whose minimum is the section gap, 4 with the default
        // spaces.
        final int padding = DialogSpaces.getInstance().getSectionGap();
        return getHeightNoStretch(padding, null);
    }

    /**
     * @see #getHeightStretchIfRequired(int, ComponentHeader)
     */
    public final int addSpacer() {
        // A fixed minimum of 20, independent of DialogSpaces.
        final int minSize = 20;
        return getHeightStretchIfRequired(minSize);
    }

    /**
     * Places the component in one cell, filling and stretching in both directions.
     */
    public final void add(JComponent component, int row, int column) {
        add(component, row, column, 1, 1, true, true, true, true);
    }

    public final void add(JComponent component, int row, int column, int width,
                          int height) {
        add(component, row, column, width, height, true, true, true, true);
    }

    public final void add(JComponent component, int row, int column,
                          boolean fillX, boolean stretchX, boolean fillY, boolean stretchY) {
        add(component, row, column, 1, 1, fillX, stretchX, fillY, stretchY);

    }

    public final void add(JComponent component, int row, int column, int width,
                          int height, boolean fillX, boolean stretchX, boolean fillY,
                          boolean stretchY) {
        // Fails before the component is added if called off the EDT.
        assertEdt();
        CellConstraints constraints = new CellConstraints(row, column, width,
                height, fillX, stretchX, fillY, stretchY);
        // Container.add hands the constraints to the TableLayout installed in the constructor.
        container.add(component, constraints);
    }

    private int getWidthWithStretch(int minSize, Stretch stretch, ComponentHeader header) {
        assertEdt();
        // Each width call adds one row; the int returned is TableLayout.addRow's result.
        final int width = layout.addRow(minSize, stretch, header);

        return width;
    }

    private int getHeightWithStretch(int minSize, Stretch stretch, ComponentHeader header) {
        assertEdt();
        // Each height call adds one column; the int returned is TableLayout.addColumn's result.
        final int height = layout.addColumn(minSize, stretch, header);

        return height;
    }

    /**
     * Throws IllegalStateException unless isOnEdt accepts the current thread.
     */
    private static void assertEdt() {
        if (!isOnEdt())
            throw new IllegalStateException("No EDT");
    }
}
