/*
 * Lays out components in a grid of LayoutLine columns and rows, placing each one by a
 * CellConstraints that must fit inside the lines already added. A component covering one line is
 * also stored in that line, so the line can be measured from it. A component spanning several
 * lines instead widens the lines it covers when their total is too small. Preferred size, minimum
 * size and line positions are cached until invalidateLayout clears them. For a bound layout,
 * layout, size queries and invalidation first check that every managed component still has that
 * container as its parent.
 */
package nortania;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Two-dimensional table layout.
 */
public final class TableLayout
        extends AbstractLayoutManager {

    /**
     * These measures are shared and hold no state; the preferred ones give the size a line wants,
     * the minimum ones the floor it may shrink to.
     */
    private static final SizeMeasure MIN_WIDTH = new MinWidthMeasure();
    private static final SizeMeasure MIN_HEIGHT = new MinHeightMeasure();
    private static final SizeMeasure PREF_WIDTH = new PrefWidthMeasure();
    private static final SizeMeasure PREF_HEIGHT = new PrefHeightMeasure();

    /**
     * Lines are kept in index order, and a constraint's column and row are indexes into these
     * lists.
     */
    private final List columns = new ArrayList();
    private final List rows = new ArrayList();
    /**
     * Maps each managed component to its CellConstraints; its key set also serves as the list of
     * managed components.
     */
    private final Map constraints = new HashMap();
    private final JComponent container;
    /**
     * When true, hidden components are skipped both when lines are measured and when components
     * are placed.
     */
    private final boolean onlyVisible;

    // cached values
    private int[] columnWidths;
    /**
     * These arrays hold line edges with one more entry than there are lines. They are computed for
     * the container size at the first layout and reused until invalidateLayout clears them.
     */
    private int[] rowHeights;
    private Dimension preferredSize;
    private Dimension minimumSize;

    /**
     * This layout is unbound: with no container, all parent checks are skipped.
     */
    TableLayout() {
        container = null;
        onlyVisible = false;
    }

    /**
     * Constructor.
     *
     * @param container      container for which the layout is created.
     * @param onlyVisibleComponents if the layout should be computed only for visible components.
     * @throws IllegalArgumentException if the container is null.
     */
    public TableLayout(final JComponent container, final boolean onlyVisibleComponents) {
        if (container == null) {
            throw new IllegalArgumentException("expected not-null container");
        }
        this.container = container;
        onlyVisible = onlyVisibleComponents;
    }

    /**
     * Associates the specified component with the specified layout constraints.
     *
     * @param component   the component to be added
     * @param constraints an Object that determines the component's layout
     * @throws java.lang.IllegalArgumentException if the component or the constraints are null or the component is the container.
     * @throws java.lang.IllegalStateException if the component has invalid parent, not enough columns or rows are defined
     *                                         or the component was already added.
     */
    @Override
    protected final void addChild(final Component component, final Object constraints) {
        if (component == null) {
            throw new IllegalArgumentException("expected not-null component");
        }
        if (constraints == null) {
            throw new IllegalArgumentException("expected not-null constraints");
        }

        // Only a bound layout can tell a foreign parent, so only then is the component's parent
        // checked.
        if (container != null) {
            if (container == component) {
                throw new IllegalArgumentException("cannot add container to itself");
            }
            final Container parent = component.getParent();
            if (parent != null && parent != container) {
                throw new IllegalStateException("invalid component parent");
            }
        }

        final CellConstraints cons = (CellConstraints) constraints;
        // Example: a component at column 2 with width 2 covers columns 2 and 3, so four columns
        // must exist or the add is rejected.
        if (cons.getColumn() + cons.getWidth() > columns.size()) {
            throw new IllegalStateException("Not enough columns defined. Available: " + columns.size() + ", required: " + (cons.getColumn() + cons.getWidth()));
        }
        if (cons.getRow() + cons.getHeight() > rows.size()) {
            throw new IllegalStateException("Not enough rows defined. Available: " + rows.size() + ", required: " + (cons.getRow() + cons.getHeight()));
        }

        if (this.constraints.containsKey(component)) {
            throw new IllegalStateException("Component already was added");
        }

        // we add 1-cell components to columns/rows for easier access.
        if (cons.getWidth() == 1) {
            getColumn(cons.getColumn()).addComponent(component);
        }
        if (cons.getHeight() == 1) {
            getRow(cons.getRow()).addComponent(component);
        }
        // The constraints are recorded only after every check has passed, so a rejected add leaves
        // both the lines and the map untouched.
        this.constraints.put(component, cons);
    }

    @Override
    protected final void removeChild(final Component component) {
        if (component == null) {
            throw new IllegalArgumentException("expected not-null component");
        }

        if (container != null) {
            final Container parent = component.getParent();
            if (parent != null && parent != container) {
                throw new IllegalStateException("invalid component parent");
            }
        }

        // Only the lines at the component's start column and row are updated. A spanning component
        // was never stored there, so nothing is found, though the group caches are still cleared.
        // Cached sizes stay as they are until invalidateLayout.
        final CellConstraints cons = (CellConstraints) constraints.remove(component);
        if (cons == null) {
            return; // not found
        }
        // remove the component from its column and row.
        getColumn(cons.getColumn()).removeComponent(component);
        getRow(cons.getRow()).removeComponent(component);
    }

    /**
     * Lays out the components for the given container size.
     */
    @Override
    protected final void layoutChildren(final Dimension containerSize, final Insets insets) {
        if (isDebug()) System.out.println("layoutContainer");
        checkParent();

        // This is the space inside the insets, which resizable lines are stretched or shrunk to
        // fill.
        final int availableWidth = containerSize.width - (insets.left + insets.right);
        final int availableHeight = containerSize.height - (insets.top + insets.bottom);

        // note we do not modify columns/rows arrays.
        final int[] columnsPos;
        // Positions cached by an earlier layout are reused as they are, even if the container size
        // has changed since.
        if (columnWidths != null) {
            columnsPos = columnWidths;
        } else {
            // must compute minima/maxima lazily as they may be not computed before this call.
            final int[] columnMaxWidths = computeSizes(columns, PREF_WIDTH);
            final int[] columnMinWidths = computeSizes(columns, MIN_WIDTH);
            // Each column starts at the larger of its preferred and minimum width.
            maxInto(columnMaxWidths, columnMinWidths);
            // Spanning components then widen the columns they cover whenever those columns
            // together are narrower than the component's preferred width.
            for (final Iterator iterator = visibleComponents().iterator(); iterator.hasNext();) {
                final Component c = (Component) iterator.next();
                final CellConstraints cons = getConstraints(c);
                final int span = cons.getWidth();
                if (span > 1) {
                    distributeSpan(c, PREF_WIDTH, columns, cons.getColumn(), span, columnMaxWidths);
                }
            }
            // The remaining space, which may be negative, is shared among the STRETCH_ON_RESIZE
            // columns, and each column stays at or above its minimum.
            distributeExtra(availableWidth, columnMaxWidths, columnMinWidths, columns);
            // Turns widths into edges starting at the left inset: widths 30 and 50 with inset 4
            // give positions 4, 34 and 84.
            columnsPos = columnWidths = cumulative(columnMaxWidths, insets != null ? insets.left : 0);
        }

        final int[] rowsPos;
        if (rowHeights != null) {
            rowsPos = rowHeights;
        } else {
            // Rows go through the same steps as columns: preferred heights raised to minimums,
            // widened for spans, then given the extra height.
            final int[] rowMaxHeights = computeSizes(rows, PREF_HEIGHT);
            final int[] rowMinHeights = computeSizes(rows, MIN_HEIGHT);
            maxInto(rowMaxHeights, rowMinHeights);
            for (final Iterator iterator = visibleComponents().iterator(); iterator.hasNext();) {
                final Component c = (Component) iterator.next();
                final CellConstraints cons = getConstraints(c);
                final int span = cons.getHeight();
                if (span > 1) {
                    distributeSpan(c, PREF_HEIGHT, rows, cons.getRow(), span, rowMaxHeights);
                }
            }
            distributeExtra(availableHeight, rowMaxHeights, rowMinHeights, rows);
            rowsPos = rowHeights = cumulative(rowMaxHeights, insets != null ? insets.top : 0);
        }

        // Each component starts at its preferred size and is centred in the area its span covers.
        for (final Iterator iterator = visibleComponents().iterator(); iterator.hasNext();) {
            final Component c = (Component) iterator.next();
            final CellConstraints cons = getConstraints(c);
            final Dimension prefsize = c.getPreferredSize();
            int w = prefsize.width; // width of the component
            int h = prefsize.height; // height of the component
            // calculate span width
            final int sw;
            // A negative span is read as a fixed component size inside a single line: the
            // component gets that size and the area is that one line.
            if (cons.getWidth() < 0) {
                w = -cons.getWidth();
                sw = columnsPos[cons.getColumn() + 1] - columnsPos[cons.getColumn()];
            } else {
                // The span area runs from the start edge to the edge that follows the last covered
                // line.
                sw = columnsPos[cons.getColumn() + cons.getWidth()] - columnsPos[cons.getColumn()];
            }
            // calculate span height
            final int sh;
            if (cons.getHeight() < 0) {
                h = -cons.getHeight();
                sh = rowsPos[cons.getRow() + 1] - rowsPos[cons.getRow()];
            } else {
                sh = rowsPos[cons.getRow() + cons.getHeight()] - rowsPos[cons.getRow()];
            }
            // Half of the leftover space goes on each side; a span of 100 and a width of 60 give
            // ex = 20, so x is the start edge plus 20.
            final float ex = (float) (sw - w) / 2; // extra horizontal space
            final float ey = (float) (sh - h) / 2; // extra vertical space
            float x = columnsPos[cons.getColumn()] + ex;
            float y = rowsPos[cons.getRow()] + ey;
            boolean fillHorizonatal = false;
            boolean fillVertical = false;
            // Fill moves the component back to the start edge of its span.
            if (cons.isFillHorizontal()) {
                x = columnsPos[cons.getColumn()];
                fillHorizonatal = true;
            }
            if (cons.isFillVertical()) {
                y = rowsPos[cons.getRow()];
                fillVertical = true;
            }
            // Grow together with fill stretches the component over the whole span. Grow without
            // fill shifts it by another half of the leftover, which in the example gives start +
            // 40, ending flush at 40 + 60 = 100.
            if (cons.isGrowHorizontal()) {
                if (fillHorizonatal) {
                    w = sw;
                } else {
                    x += ex;
                }
            }
            if (cons.isGrowVertical()) {
                if (fillVertical) {
                    h = sh;
                } else {
                    y += ey;
                }
            }
            // The float coordinates are truncated to int, and the sizes stay at the preferred size
            // unless grown to the span.
            c.setBounds((int) x, (int) y, w, h);
        }
    }

    /**
     * Computes preferred size for this layout manager.
     *
     * @param insets non-null Insets
     * @return preferred size of this layout
     */
    @Override
    protected final Dimension computePreferredSize(final Insets insets) {
        if (isDebug()) System.out.println("getPreferredLayoutSize");
        checkParent();
        // computeDimensions fills both the preferred and the minimum cache, so whichever query
        // comes first also serves the other.
        if (preferredSize == null) {
            computeDimensions(insets);
            if (isDebug()) System.out.println(preferredSize);
        }
        // A copy is returned, so callers cannot alter the cached dimension.
        return new Dimension(preferredSize);
    }

    /**
     * Computes minimum size for this layout manager.
     *
     * @param insets non-null Insets
     * @return minimum size of this layout
     */
    @Override
    protected final Dimension computeMinimumSize(final Insets insets) {
        if (isDebug()) System.out.println("getMinimumLayoutSize");
        checkParent();
        if (minimumSize == null) {
            computeDimensions(insets);
            if (isDebug()) System.out.println(minimumSize);
        }
        return new Dimension(minimumSize);
    }

    /**
     * Notifies layout manager that the layout of the container is no longer valid,
     * and layout manager must recompute dimensions based on visible components.
     *
     * @throws IllegalStateException if container is bound and invalidateLayout was called for another container.
     */
    public final void invalidateLayout(final Container parent) {
        // A bound layout accepts only its own container here.
        if (container != null) {
            if (container != parent) {
                throw new IllegalStateException("unexpected target specified");
            }
        }

        // sanity check
        checkParent();

        // clean previous size computations.
        minimumSize = null;
        preferredSize = null;
        columnWidths = null;
        rowHeights = null;
    }

    public final int getColumnCount() {
        // Because addColumn calls this right after appending, the value it returns there is the
        // index of the new column.
        return columns.size() - 1;
    }

    public final int addColumn(final int minimumSize, final Stretch stretch, final ComponentHeader group) {
        if (stretch == null) {
            throw new NullPointerException("stretchValue must not be null");
        }
        columns.add(new LayoutLine(minimumSize, stretch, group));
        return getColumnCount();
    }

    public final int addRow(final int minimumSize, final Stretch stretch, final ComponentHeader group) {
        if (stretch == null) {
            throw new NullPointerException("stretchValue must not be null");
        }
        rows.add(new LayoutLine(minimumSize, stretch, group));
        // Returns the index of the new row: the first row added gets 0.
        return rows.size()-1;
    }

    /**
     * Any managed component moved to another parent, or removed from the container without going
     * through removeChild, makes this throw.
     */
    private void checkParent() {
        if (container == null) {
            return;
        }
        for (final Iterator iterator = constraints.keySet().iterator(); iterator.hasNext();) {
            final Component c = (Component) iterator.next();
            if (c.getParent() != container) {
                throw new IllegalStateException("component " + c + " has invalid parent (expected: " + container + ")");
            }
        }
    }

    private LayoutLine getColumn(int column) {
        return (LayoutLine) columns.get(column);
    }

    private LayoutLine getRow(int row) {
        return (LayoutLine) rows.get(row);
    }

    private CellConstraints getConstraints(Component component) {
        return (CellConstraints) constraints.get(component);
    }

    /**
     * Adjusts sizes in place. The gap between the available space and the current total is split
     * equally among the STRETCH_ON_RESIZE lines, and when space is short this gap is negative, so
     * those lines shrink. Every line is then raised back to its minimum. Example: sizes 40 and 60
     * with only the second resizable and 130 available give it 30 more, ending at 40 and 90.
     */
    private static void distributeExtra(final int extraSpace, /*in-out*/int[] sizes, int[] minimums,final List cols) {
        int resizableCount = 0;
        for (final Iterator iterator = cols.iterator(); iterator.hasNext();) {
            final LayoutLine col = (LayoutLine) iterator.next();
            if (col.getStretch() == Stretch.STRETCH_ON_RESIZE) {
                ++resizableCount;
            }
        }
        // With no resizable line the sizes stay as computed, even if they don't fit the available
        // space.
        if (resizableCount == 0) {
            // don't have resizable fields
            return;
        }

        int totalWidth = 0;
        for (int i = 0, sizesLength = sizes.length; i < sizesLength; i++) {
            totalWidth += sizes[i];
        }
        final double perFieldExtraSpace = (extraSpace - totalWidth) / (double) resizableCount;

        // "i" stands for "element index" in the array.
        int i = 0;

        for (final Iterator it = cols.iterator(); it.hasNext();) {
            final LayoutLine col = (LayoutLine) it.next();
            boolean isExtraDistributable = col.getStretch() == Stretch.STRETCH_ON_RESIZE;
            // Each share is truncated to int, so up to one pixel per resizable line can stay
            // unassigned.
            sizes[i] += (int) (perFieldExtraSpace * (isExtraDistributable ? 1 : 0));
            final int minWidth = minimums[i];
            if (sizes[i] < minWidth) {
                sizes[i] = minWidth;
            }
            i++;
        }
    }

    /**
     * A positive size on a NO_STRETCH line is used as is. A positive size on any other line is
     * only a floor, raised to the largest component measure. A size of zero or less is measured
     * purely from the components, and an empty line gets 0.
     */
    private int[] computeSizes(final List fields, final SizeMeasure measure) {
        final int[] result = new int[fields.size()];
        int i = 0;
        for (final Iterator it = fields.iterator(); it.hasNext(); i++) {
            final LayoutLine field = (LayoutLine) it.next();
            final int specifiedSize = field.getSize();
            if (specifiedSize > 0) {
                if (field.getStretch() == Stretch.NO_STRETCH) {
                    // fixed size
                    result[i] = field.getSize();
                } else {
                    // check that all components fit
                    final int max = measureLine(field, measure);
                    result[i] = Math.max(field.getSize(), max);
                }
            } else {
                result[i] = measureLine(field, measure);
            }
        }
        return result;
    }

    /**
     * Measures every component of the line's group, not just of this line, so all grouped lines
     * get one shared size.
     */
    private int measureLine(final LayoutLine field, final SizeMeasure sizeType) {
        int max = 0;
        for (final Iterator it2 = field.getAllComponents().iterator(); it2.hasNext();) {
            final Component c = (Component) it2.next();
            if (onlyVisible && !c.isVisible()) {
                continue;
            }
            final int measure = sizeType.measure(c);
            max = Math.max(measure, max);
        }
        return max;
    }

    /**
     * Grows the covered lines in place when the component's measure is larger than their current
     * total. If any covered line is STRETCH_ON_RESIZE, the lines that are neither NO_STRETCH nor
     * STRETCH_IF_REQUIRED take the extra; otherwise the STRETCH_IF_REQUIRED lines do. The extra is
     * split evenly, and the division remainder goes to the last receiving line: 10 over three
     * lines gives 3, 3 and 4.
     */
    private static void distributeSpan(final Component component, final SizeMeasure measure, final List fields, int startColumn,
            final int columns, /*in-out*/final int[] sizes) {
        int expandableColumns = 0;
        int shrinkableColumns = 0;
        int currentWidth = 0;
        {
            int c = 0;
            int i = startColumn;
            for (; c < columns; c++, i++) {
                final LayoutLine field;
                final Stretch stretch;
                if ((field = (LayoutLine) fields.get(i)).getStretch() == Stretch.STRETCH_ON_RESIZE) {
                    expandableColumns++;
                } else if ((stretch = field.getStretch()) == Stretch.STRETCH_IF_REQUIRED) {
                    shrinkableColumns++;
                }
                currentWidth += sizes[i];
            }
        }
        final int componentWidth = measure.measure(component);
        final int extraWidth = componentWidth - currentWidth;
        if (extraWidth > 0) {
            // When no covered line may stretch, the lines keep their sizes and the component
            // overflows its span.
            if (expandableColumns == 0 && shrinkableColumns == 0) {
                return; // don't change anything
            }
            final int totalColumns = expandableColumns > 0 ? expandableColumns : shrinkableColumns;
            int extraUndistributed = extraWidth;
            int extraCols = totalColumns;
            int c = 0;
            int i = startColumn;
            for (; c < columns; c++, i++) {
                final LayoutLine field = (LayoutLine) fields.get(i);
                final Stretch stretch;
                if ((stretch = field.getStretch()) != Stretch.NO_STRETCH) {
                    if (stretch != Stretch.STRETCH_IF_REQUIRED || expandableColumns <= 0) {
                        int width = extraWidth / totalColumns;
                        extraUndistributed -= width;
                        --extraCols;
                        if (extraCols == 0) {
                            width += extraUndistributed;
                        }
                        sizes[i] += width;
                    }
                }
            }
        }
    }

    /**
     * In visible-only mode this builds a new filtered list. Otherwise it returns the map's own key
     * set, so changing the result would change the map.
     */
    private Collection visibleComponents() {
        if (onlyVisible) {
            final Collection result = new ArrayList();
            for (final Iterator it = constraints.keySet().iterator(); it.hasNext();) {
                final Component c = (Component) it.next();
                if (c.isVisible()) {
                    result.add(c);
                }
            }
            return result;
        } else {
            return constraints.keySet();
        }
    }

    /**
     * Unlike layoutChildren, this neither raises preferred sizes to minimums nor shares out any
     * extra space. Preferred and minimum sizes are widened for spans separately, and each sum plus
     * the insets gives one of the two cached sizes.
     */
    private void computeDimensions(final Insets insets) {
        final int[] columnMaximumSizes = computeSizes(columns, PREF_WIDTH);
        final int[] rowMaximumSizes = computeSizes(rows, PREF_HEIGHT);
        final int[] columnMinimumSizes = computeSizes(columns, MIN_WIDTH);
        final int[] rowMinimumSizes = computeSizes(rows, MIN_HEIGHT);
        for (final Iterator iterator = visibleComponents().iterator(); iterator.hasNext();) {
            final Component c = (Component) iterator.next();
            final CellConstraints cons = getConstraints(c);
            final int colspan = cons.getWidth();
            if (colspan > 1) {
                distributeSpan(c, PREF_WIDTH, columns, cons.getColumn(), colspan, columnMaximumSizes);
                distributeSpan(c, MIN_WIDTH, columns, cons.getColumn(), colspan, columnMinimumSizes);
            }
            final int rowspan = cons.getHeight();
            if (rowspan > 1) {
                distributeSpan(c, PREF_HEIGHT, rows, cons.getRow(), rowspan, rowMaximumSizes);
                distributeSpan(c, MIN_HEIGHT, rows, cons.getRow(), rowspan, rowMinimumSizes);
            }
        }
        final int width = sum(columnMaximumSizes);
        final int height = sum(rowMaximumSizes);
        preferredSize = new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
        minimumSize = new Dimension(sum(columnMinimumSizes) + insets.left + insets.right, sum(rowMinimumSizes) + insets.top + insets.bottom);
    }

    private boolean isDebug() {
        return this == null;
    }

    /**
     * Overwrites source1 with the element-wise maximum; source2 must be at least as long as
     * source1.
     */
    private static void maxInto(final int[] source1, final int[] source2) {
        for (int i = source1.length; i-- >0;) {
            final int v1 = source1[i];
            final int v2 = source2[i];
            source1[i] = Math.max(v1, v2);
        }
    }

    /**
     * The result has one entry more than sources, and its last entry is offset plus the total of
     * all sizes.
     */
    private static int[] cumulative(final int[] sources, final int offset) {
        final int[] pos = new int[sources.length + 1];
        pos[0] = offset;
        for (int i = 1; i < pos.length; i++) {
            pos[i] = pos[i - 1] + sources[i - 1];
        }
        return pos;
    }

    private static int sum(final int[] sizes) {
        int sum = 0;
        for(int i = sizes.length; i-- >0;) {
            sum +=sizes[i];
        }
        return sum;
    }
}
