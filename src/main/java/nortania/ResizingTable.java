/*
 * A JTable that must be backed by a ListTableModel and takes its cell renderers, editors, per-cell
 * preferred widths and column visibility from that model, not from per-class defaults. Columns are
 * sized to their content: initHeaderRenderers installs a header renderer on each column and
 * auto-fits every column. A double-click near a header column border (through HeaderMouseListener
 * and handleHeaderMouse) refits one column from all rows or, with Shift, from the visible rows
 * only. Width changes and enabling go through scheduleHeaderRepaint, which merges repaints into
 * one deferred HeaderRepaintTask. The table also shows a context popup from a Menu provider on a
 * mouse or key trigger, and supports drag-and-drop autoscroll; create() runs the required
 * initColumns step after construction.
 */
package nortania;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.TableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ResizingTable extends JTable implements Autoscroll {
    public static final KeyStroke DELETE_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);

    /**
     * Measured from a styled sample label and shared by all instances; zero means it has not been
     * measured yet.
     */
    private static int cachedRowHeight;

    static {
        KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0);
    }

    /**
     * Non-null while a HeaderRepaintTask is queued. It is package-visible because the task sets it
     * back to null when it runs.
     */
    Runnable pendingRepaintTask;

    private Menu popupProvider;
    /**
     * Number of rows that getPreferredScrollableViewportSize asks room for; the constructor sets
     * it to 3.
     */
    private int visibleRowCount;
    private boolean dirty;
    /**
     * Checked by autoscroll; while false, autoscroll requests do nothing.
     */
    private boolean autoscrollEnabled;
    /**
     * The columns in the order they had when initColumns ran, kept so that columns hidden
     * afterwards can still be found through getOriginalColumn.
     */
    private TableColumn[] originalColumns;
    /**
     * True only while changeSelection runs; scrollRectToVisible reads it.
     */
    private boolean selectingRows;

    /**
     * initColumns needs the model's columns to be in place, so it runs only after the constructor
     * has fully finished.
     */
    public static ResizingTable create(ListTableModel model) {

        ResizingTable result = new ResizingTable(model);
        result.initColumns();
        return result;
    }

    protected ResizingTable(ListTableModel model) {
        super(model);
        // The table must be constructed on the event dispatch thread.
        SwingThreads.assertEdt();

        // With auto-resize off, Swing does not redistribute column widths, so the widths set by
        // the fitting methods stay in force and the table can grow wider than its viewport.
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setVisibleRowCount(3);

        // Under the Apple look and feel, striping is requested through a client property. Under
        // other look and feels that define a striped background, grid lines and cell spacing are
        // removed so the stripes show as unbroken bands.
        if (Platform.isAppleLookAndFeel()) {
            putClientProperty("Quaqua.Table.style", "striped");
        } else if (UIManager.getColor("Table.backgroundStriped") != null) {
            setIntercellSpacing(new Dimension(0, 0));
            setShowGrid(false);
        }

        // The sample is styled as a selected, editable, focused cell, so the focus border's insets
        // count in its height. The row margin is then added. The result only raises the row height
        // and never lowers a larger one.
        if (cachedRowHeight == 0) {
            JLabel modelLabel = new JLabel("XWYJ"); //$NON-NLS-1$
            DefaultCellStyler.getInstance().styleComponent(modelLabel, true, true, false, true, true, false);
            cachedRowHeight = modelLabel.getPreferredSize().height + getRowMargin();
        }
        if (getRowHeight() < cachedRowHeight) {
            setRowHeight(cachedRowHeight);
        }
        CopyRowsAction.install(this);
    }

    /**
     * @see java.awt.dnd.Autoscroll#getAutoscrollInsets()
     */
    public Insets getAutoscrollInsets() {
        // Each inset is the distance from the table's edge to the visible area, plus the margin,
        // so the autoscroll zone is a band inside what the user sees. Example: with the visible
        // area at y=100 and 200 high, a table 1000 high and a margin of 40, top = 140 and bottom =
        // 1000 - 100 - 200 + 40 = 740.
        int h = getHorizontalAutoscrollMargin();
        int v = getVerticalAutoscrollMargin();
        Rectangle r = getVisibleRect();
        return new Insets(r.y + v, r.x + h, getHeight() - r.y - r.height + v, getWidth() - r.x - r.width + h);
    }

    /**
     * @see java.awt.dnd.Autoscroll#autoscroll(java.awt.Point)
     */
    public void autoscroll(Point p) {
        // Each call scrolls one row height in a single direction. The vertical checks come first,
        // and the row height is also used as the horizontal step. Scrolling stops at 0 and at the
        // table size minus the visible size.
        if (!autoscrollEnabled) return;
        int horizontalMargin = getHorizontalAutoscrollMargin();
        int verticalMargin = getVerticalAutoscrollMargin();
        int rowHeight = getRowHeight();
        Rectangle visible = getVisibleRect();
        if (p.y < visible.y + verticalMargin) {
            visible.y = Math.max(visible.y - rowHeight, 0);
        } else if (p.y > visible.y + visible.height - verticalMargin) {
            visible.y = Math.min(visible.y + rowHeight, getHeight() - visible.height);
        } else if (p.x < visible.x + horizontalMargin) {
            visible.x = Math.max(visible.x - rowHeight, 0);
        } else if (p.x > visible.x + visible.width - horizontalMargin) {
            visible.x = Math.min(visible.x + rowHeight, getWidth() - visible.width);
        } else {
            return;
        }
        scrollRectToVisible(visible);
    }

    /**
     * Every request to change the focus traversal keys is ignored.
     */
    @Override
    public void setFocusTraversalKeys(int id, Set keys) {
    }

    /**
     * Because this does nothing, the header is not placed in an enclosing scroll pane's column
     * header automatically.
     */
    @Override
    protected void configureEnclosingScrollPane() {
    }

    @Override
    protected void unconfigureEnclosingScrollPane() {
    }

    @Override
    public TableCellRenderer getDefaultRenderer(Class columnClass) {
        // No renderers by column class; cells use the model's renderers.
        return null;
    }

    @Override
    public void setModel(TableModel dataModel) {
        // JTable's constructor also goes through setModel, so any model that is not a
        // ListTableModel is rejected from the start. The model gets its table reference before
        // super.setModel fires any events.
        if (!(dataModel instanceof ListTableModel)) {
            throw new IllegalArgumentException("Model not a QAbstractTableModel"); //$NON-NLS-1$
        }
        ((ListTableModel)dataModel).setTable(this);
        super.setModel(dataModel);
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        if (PopupMenus.isPopupTrigger(this, e)) {
            requestFocusInWindow();
            // With MRJ only Shift counts as a selection modifier; elsewhere Shift or Ctrl. Without
            // those modifiers, a popup click on an unselected row first selects just that row, so
            // the popup acts on it. A click inside the current selection keeps that selection.
            int modifiers = Platform.hasMrj() ? InputEvent.SHIFT_MASK : (InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);
            if ((e.getModifiers() & modifiers) == 0){
                int viewRow = rowAtPoint(e.getPoint());
                if (viewRow >= 0 && !isRowSelected(viewRow)) {
                    setRowSelectionInterval(viewRow, viewRow);
                }
            }
            // Popup triggers never reach super.processMouseEvent. The event is consumed only when
            // a menu was actually shown.
            if (showPopup(new Rectangle(e.getX(), e.getY(), 1, 1))) {
                e.consume();
            }
        } else {
            super.processMouseEvent(e);
        }
    }

    /**
     * While the selection is being changed, scrolls only vertically, keeping the full row width.
     */
    @Override
    public void scrollRectToVisible(Rectangle aRect) {
        if (selectingRows) {
            super.scrollRectToVisible(new Rectangle(0, aRect.y, getWidth(), aRect.height));
        } else {
            super.scrollRectToVisible(aRect);
        }
    }

    @Override
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        // The finally block resets the flag even if the selection change throws. Otherwise later
        // scrolls would stay vertical-only.
        selectingRows = true;
        try {
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
        } finally {
            selectingRows = false;
        }
    }

    @Override
    public final void setEnabled(boolean e) {
        super.setEnabled(e);
        // The header's enabled state follows the table, and its repaint is deferred through the
        // shared coalescing task.
        getTableHeader().setEnabled(e);
        scheduleHeaderRepaint();
        dirty = false;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
    }

    @Override
    public String toString() {
        return super.toString() + " " + String.valueOf(getDataModel()); //$NON-NLS-1$
    }

    @Override
    public void createDefaultRenderers() {
        // An empty map means no class-based renderers are installed. Together with
        // getDefaultRenderer returning null, every renderer comes from the model through
        // getCellRenderer.
        defaultRenderersByColumnClass = new Hashtable(0, 0.75f);
    }

    /**
     * No class-based editors are created; getCellEditor asks the model for each cell instead.
     */
    @Override
    public void createDefaultEditors() {
    }

    @Override
    public void updateUI() {
        // Only the UI delegate is installed. JTable's usual update pass over renderers and editors
        // is left out.
        setUI((TableUI)UIManager.getUI(this));
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        return new TooltipTableHeader(getColumnModel());
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        // The view column is mapped to its model index through TableColumn, because columns can be
        // hidden or moved. The row index is passed to the model unchanged.
        int modelColumn = getColumnModel().getColumn(column).getModelIndex();
        ListTableModel model = (ListTableModel)getModel();
        TableCellEditor result = model.getCellEditor(row, modelColumn);
        Log2.checkNotNull(result);
        return result;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        int modelColumn = getColumnModel().getColumn(column).getModelIndex();
        ListTableModel model = (ListTableModel)getModel();
        return model.getCellRenderer(row, modelColumn);
    }

    @Override
    public final Dimension getPreferredScrollableViewportSize() {
        // Height covers visibleRowCount rows plus insets, and width is the sum of the shown
        // columns' preferred widths. Example: 3 rows of 18 px with no insets give a height of 54.
        int height = 0;
        int width = 0;
        Insets insets = getInsets();
        height += insets.top + insets.bottom;
        height += visibleRowCount * getRowHeight();

        width += insets.left + insets.right;
        TableColumnModel columnModel = getColumnModel();
        for (int index = 0; index < columnModel.getColumnCount(); index++) {
            width += columnModel.getColumn(index).getPreferredWidth();
        }
        return new Dimension(width, height);
    }

    @Override
    public final String getToolTipText(MouseEvent event) {

        // The cell's renderer is prepared, sized to the cell, and asked for its tooltip at the
        // event point in cell coordinates. When it returns none, the table's own tooltip text is
        // used.
        Point p = event.getPoint();
        int col = columnAtPoint(p);
        int row = rowAtPoint(p);

        String targetText = null;
        if (col >= 0 && row >= 0) {
            TableCellRenderer renderer = getCellRenderer(row, col);
            Component renderComponent = prepareRenderer(renderer, row, col);
            if (renderComponent instanceof JComponent) {
                JComponent component = (JComponent)renderComponent;
                Rectangle itemRect = getCellRect(row, col, false);
                component.setBounds(itemRect);
                // Moves the point into the renderer's coordinates. Example: for a cell at (120,
                // 36) and the mouse at (130, 40), the renderer sees (10, 4).
                p.translate(-itemRect.x, -itemRect.y);
                MouseEvent newMouseEvent;
                newMouseEvent = new MouseEvent(renderComponent, event.getID(), event.getWhen(), event.getModifiers(), p.x,
                    p.y, event.getClickCount(), event.isPopupTrigger());
                targetText = component.getToolTipText(newMouseEvent);
            }
        }
        if (targetText == null) targetText = getToolTipText();
        return targetText;
    }

    @Override
    public final Point getToolTipLocation(MouseEvent e) {
        // Cell tooltips appear 4 px right of the cell's left edge and 4 px below its bottom edge;
        // otherwise the default location is used.
        if (getToolTipText(e) == null) return super.getToolTipLocation(e);

        Point p = e.getPoint();
        int col = columnAtPoint(p);
        int row = rowAtPoint(p);
        if (col >= 0 && row >= 0) {
            Rectangle itemRect = getCellRect(row, col, false);
            return new Point(itemRect.x + 4, itemRect.y + itemRect.height + 4);
        } else {
            return super.getToolTipLocation(e);
        }
    }

    @Override
    public final Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component component = super.prepareRenderer(renderer, row, column);
        getDataModel();
        return component;
    }

    @Override
    public void selectAll() {
        // An empty table returns early, which also keeps the column interval below from ending at
        // -1.
        if (getRowCount() == 0 || getColumnCount() == 0) return;
        super.selectAll();
        // Columns are selected explicitly so that getSelectedColumn is not -1 afterwards;
        // processKeyEvent needs a selected column to open the popup.
        getColumnModel().getSelectionModel().setSelectionInterval(0, getColumnCount() - 1);
    }

    @Override
    public final void createDefaultColumnsFromModel() {
        // Columns rebuilt from the model get fresh header renderers and are auto-fitted right
        // away.
        super.createDefaultColumnsFromModel();
        initHeaderRenderers();
    }

    @Override
    public final AccessibleContext getAccessibleContext() {
        return null;
    }

    @Override
    public final void processKeyEvent(KeyEvent e) {
        // The popup key opens the popup at the selected cell only when both a row and a column are
        // selected. The key event is still passed on to JTable.
        if (PopupMenus.isPopupKey(this, e)) {
            int row = getSelectedRow();
            int column = getSelectedColumn();
            if (row != -1 && column != -1) {
                showPopup(getCellRect(row, column, true));
            }
        }
        super.processKeyEvent(e);
    }

    public final Menu getPopupProvider() {
        return popupProvider;
    }

    public final void setPopupProvider(Menu popupProvider) {
        this.popupProvider = popupProvider;
    }

    public final void enableAutoscroll(boolean enabled) {
        autoscrollEnabled = true;
    }

    public final void setVisibleRowCount(int visibleRowCount) {
        this.visibleRowCount = visibleRowCount;
    }

    public ListTableModel getDataModel() {
        return (ListTableModel)getModel();
    }

    public final void initColumns() {

        initHeaderRenderers();

        // Set up the column toggle actions, with the order of columns.
        // (obtain the columns in the order in which they're defined, so
        // we can correctly restore them later)
        TableColumn[] columns = new TableColumn[getColumnModel().getColumnCount()];
        // The columns are walked from last to first. Hiding column col shifts only the columns
        // after it, so the lower indices still to be read stay valid. originalColumns is filled by
        // view position at this moment.
        int col = columns.length;
        originalColumns = columns;
        while (col-- > 0) {
            TableColumn jideColumn = getColumnModel().getColumn(col);
            originalColumns[col] = jideColumn;
            ColumnToggleAction action = new ColumnToggleAction(this, jideColumn);

            // A column starts hidden when the model's isRowSelectable returns false for that
            // column index.
            if (!getDataModel().isRowSelectable(col)) action.hideColumn();
        }

        setColumnSelectionAllowed(false);
        // Each call adds another header listener.
        getTableHeader().addMouseListener(new HeaderMouseListener(this));
    }

    /** @see #initColumns() */
    public final TableColumn getOriginalColumn(int col) {
        // Indexed by the position the column had when initColumns ran, not by its current view
        // index.
        return originalColumns[col];
    }

    public final void registerAction(BaseAction action) {
        // Actions without a keystroke are skipped. An existing binding for the same keystroke is
        // replaced, and the binding works only while the table has focus.
        KeyStroke keyStroke = action.getKeyStroke();
        if (keyStroke == null) return;
        unregisterKeyboardAction(keyStroke);
        registerKeyboardAction(action, keyStroke, WHEN_FOCUSED);
    }

    public final void autoFitAllColumns(boolean full) {
        // The event-thread check can be switched off through ClassNames; every column is fitted
        // with includeHeader false.
        if (!ClassNames.isThreadCheckDisabled()) {
            SwingThreads.assertEdt();
        }
        for (Enumeration i = getColumnModel().getColumns(); i.hasMoreElements();) {
            fitColumnToContent((TableColumn)i.nextElement(), false);
        }
    }

    public final void fitColumnToContent(TableColumn column, boolean includeHeader) {
        SwingThreads.assertEdt();
        if (column == null) {
            return;
        }
        int modelColumn = column.getModelIndex();
        ListTableModel dataModel = getDataModel();
        // The width is at least 10 px, and the header's rendered width always counts;
        // includeHeader is only passed on to the model. Example: widest cell 62, header 80, margin
        // 1 gives a column width of 81. Unlike the visible-row variant, this can shrink a column.
        int maxWidth = 10;
        int row = getRowCount();
        while (row-- > 0) {
            maxWidth = Math.max(maxWidth, dataModel.getPreferredWidth(row, modelColumn, includeHeader));
        }
        maxWidth = Math.max(getHeaderPreferredWidth(column), maxWidth);

        setColumnWidth(column, maxWidth + getColumnModel().getColumnMargin());
    }

    public final void fitColumn(TableColumn column) {
        fitColumnToVisibleRows(column, false);
    }

    private void fitColumnToVisibleRows(TableColumn column, boolean includeHeader) {
        SwingThreads.assertEdt();
        if (column == null) {
            return;
        }
        Rectangle visibleRect = getVisibleRect();
        int firstRow = Math.max(0, rowAtPoint(new Point(0, visibleRect.y)));

        // Subtract off 1 from y + height, because it's never really active...
        // It's actually the first y coordinate off the visible panel.
        int lastRow = Math.min(getRowCount(), rowAtPoint(new Point(0, visibleRect.y + visibleRect.height - 1)) + 1);

        int modelColumn = column.getModelIndex();
        ListTableModel dataModel = (ListTableModel)getModel();

        int maxWidth = 10;

        for (int row = firstRow; row < lastRow; row++) {
            maxWidth = Math.max(maxWidth, dataModel.getPreferredWidth(row, modelColumn, includeHeader));
        }
        maxWidth = Math.max(getHeaderPreferredWidth(column), maxWidth);

        maxWidth += getColumnModel().getColumnMargin();
        // Fitting to the visible rows only ever widens the column.
        if (column.getWidth() < maxWidth) {
            setColumnWidth(column, maxWidth);
        }
    }

    /**
     * Each column gets its own new renderer; subclasses can override this and choose by column
     * index.
     */
    protected TableCellRenderer createHeaderRenderer(int col) {
        return new HeaderCellRenderer();
    }

    /**
     * Called for header mouse/click events
     * 
     * @return true if the event was consumed
     */
    protected boolean handleHeaderMouse(MouseEvent e) {
        // While the table is disabled or editing, the event is reported as consumed and nothing
        // happens.
        if (!isEnabled() || isEditing()) return true;
        TableColumnModel columnModel = getColumnModel();
        // A click within 3 px left of a column's right edge fits that column, and a click within 3
        // px right of its left edge fits the previous column. Example: column 0 spans 0 to 99. A
        // click at 98 (98 + 3 = 101 lands in column 1) or at 101 (101 - 3 = 98 lands in column 0)
        // both fit column 0.
        int col = columnModel.getColumnIndexAtX(e.getX());
        int nextCol = columnModel.getColumnIndexAtX(e.getX() + 3);
        if (nextCol != col) { // The click was immediately after column col
            handleHeaderDoubleClick(e, columnModel, col);
            return true;
        } else if (columnModel.getColumnIndexAtX(e.getX() - 3) != col) {
            // At the left edge of the first column there is no earlier column to fit, but the
            // event still counts as consumed.
            if (col > 0) handleHeaderDoubleClick(e, columnModel, col - 1);
            return true;
        }
        return false;
    }

    private int getHorizontalAutoscrollMargin() {
        // Twice the row height, at least 20 px, but never more than a third of the table width.
        // Example: row height 16 and width 300 give min(max(32, 20), 100) = 32.
        return Math.min(Math.max(2 * getRowHeight(), 20), getWidth() / 3);
    }

    private int getVerticalAutoscrollMargin() {
        return Math.min(Math.max(2 * getRowHeight(), 20), getHeight() / 3);
    }

    private void handleHeaderDoubleClick(MouseEvent e, TableColumnModel columnModel, int col) {
        // Single clicks return here, so only double or later clicks fit a column.
        if (e.getClickCount() <= 1) return;
        TableColumn column = columnModel.getColumn(col);
        if (e.isShiftDown()) {
            fitColumnToVisibleRows(column, true);
        } else {
            fitColumnToContent(column, true);
        }
    }

    private void setColumnWidth(TableColumn column, int width) {
        // Both the preferred and the actual width are set, and the repaint is queued through the
        // shared task.
        column.setPreferredWidth(width);
        column.setWidth(width);
        scheduleHeaderRepaint();
    }

    private int getHeaderPreferredWidth(TableColumn column) {
        TableCellRenderer headerRenderer;
        int modelColumn;
        Component headerComponent;
        modelColumn = column.getModelIndex();
        // The column needs a header renderer, which initHeaderRenderers installs. The model index
        // is passed as the renderer's column argument.
        headerRenderer = column.getHeaderRenderer();
        headerComponent = headerRenderer.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, 0,
            modelColumn);
        return headerComponent.getPreferredSize().width;
    }

    private void initHeaderRenderers() {
        TableColumnModel columnModel = getColumnModel();
        int columns = columnModel.getColumnCount();
        // Renderers are installed before autoFitAllColumns, because fitting measures each header
        // through its renderer.
        while (columns-- > 0) {
            TableCellRenderer headerRenderer = createHeaderRenderer(columns);
            columnModel.getColumn(columns).setHeaderRenderer(headerRenderer);
        }
        autoFitAllColumns(false);
    }

    private boolean showPopup(Rectangle rect) {
        // Returns false when there is no provider or menu, or when the anchor lies outside the
        // visible area.
        if (popupProvider == null) return false;
        JPopupMenu menu = popupProvider.getPopupMenu();
        if (menu == null) return false;
        if (!getVisibleRect().intersects(rect)) return false;
        menu.show(this, rect.x, rect.y);
        return true;
    }

    private void scheduleHeaderRepaint() {
        // While a task is queued, further calls add nothing, so a burst of width changes ends in a
        // single repaint.
        if (pendingRepaintTask == null) {
            pendingRepaintTask = new HeaderRepaintTask(this);
            SwingUtilities.invokeLater(pendingRepaintTask);
        }
    }
}
