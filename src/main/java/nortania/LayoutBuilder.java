package nortania;

import javax.swing.JComponent;

/**
 * Grid builder for panels laid out as fixed, fill and gap columns and rows. Fixed, preferred and
 * default lines take the size of their content, fill lines take the extra space, gap lines hold
 * the default spacing.
 */
public final class LayoutBuilder extends GridBuilder {

    /**
     * Fixed and preferred columns are added the same way.
     */
    public final int addFixedColumn() {
        return addColumn();
    }

    public final int addPreferredColumn() {
        return addColumn();
    }

    /**
     * The gap takes the default spacing, not content.
     */
    public final int addGapColumn() {
        return addColumnGap();
    }

    /**
     * Adds a column whose width is shared with the other lines grouped by header, so columns of
     * different grids line up.
     */
    public final int addSharedColumn(int minSize, ComponentHeader header) {
        return getHeightNoStretch(minSize, header);
    }

    /**
     * Fixed and preferred rows are added the same way.
     */
    public final int addFixedRow() {
        return addRow();
    }

    public final int addPreferredRow() {
        return addRow();
    }

    /**
     * Adds a row that grows as far as a component spanning it needs.
     */
    public final int addDefaultRow() {
        return getWidthStretchIfRequired();
    }

    public final int addGapRow() {
        return addRowGap();
    }

    /**
     * Adds a row of at least minSize whose height is shared with the other lines grouped by header.
     */
    public final int addRow(int minSize, ComponentHeader header) {
        return getWidthNoStretch(minSize, header);
    }

    /**
     * Places the component in one cell, filling and stretching in both directions.
     */
    public final void place(JComponent component, int row, int column) {
        // The component spans exactly one row and one column.
        add(component, row, column);
    }
}
