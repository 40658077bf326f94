package nortania;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class GridBagBuilder extends GridBuilder {
    /**
     * Builds a panel holding the components of the given provider in a single cell.
     */
    public static JComponent wrap(@NotNull final PanelProvider context) {
        // add puts a label at row 0 and its control at row 2, or stretches a label-less
        // control over rows 0 to 2. That is why three rows are requested before the column.
        final GridBagBuilder grid = new GridBagBuilder();
        grid.getHeight(0);
        grid.addColumnGap();
        grid.getHeight(0);
        grid.getWidth(0);
        grid.add(context, 0, 0);
        return grid.build();
    }

    /**
     * Same as wrap, except that the third row is requested through getResizableHeight.
     */
    public static JComponent buildRowAlt(@NotNull final PanelProvider context) {
        final GridBagBuilder grid = new GridBagBuilder();
        grid.getHeight(0);
        grid.addColumnGap();
        grid.getResizableHeight(0);
        grid.getWidth(0);
        grid.add(context, 0, 0);
        return grid.build();
    }

    public GridBagBuilder() {
        this(null);
    }

    public GridBagBuilder(final JComponent container) {
        this(container, false);
    }

    private GridBagBuilder(final JComponent container, final boolean alignBaseline) {
        super(container, alignBaseline);
    }

    /**
     * With a primary panel, that panel takes one cell and the secondary panel starts two rows
     * lower. Without one, the secondary panel starts at the given row and spans rowSpan + 2 rows.
     * Example: row 0, rowSpan 1 gives label 0 and control 2, or control over rows 0 to 2.
     */
    public final void add(@NotNull final PanelProvider context, final int column, final int row, final int columnSpan, final int rowSpan) {
        final boolean growHorizontally = context.isExpanded();

        int firstRow = row;
        int heightSpan = rowSpan;
        final JComponent componentLabel = context.getPrimaryPanel();
        if (componentLabel != null) {
            add(componentLabel, column, firstRow, 1, 1, false, true, false, true);
            firstRow += 2;
        } else {
            heightSpan += 2;
        }
        // Only a control spanning several columns gets the growControl flags; growHorizontally
        // always comes from isExpanded.
        final boolean growControl = columnSpan > 1;
        add(context.getSecondaryPanel(), column, firstRow, columnSpan, heightSpan, growControl, true, growControl, growHorizontally);
    }

    /** Adds the components of the provider to the specified cell. */
    public final void add(@NotNull final PanelProvider context, final int column, final int row) {
        add(context, column, row, 1, 1);
    }
}
