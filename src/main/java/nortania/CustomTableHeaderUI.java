/*
 * Paints and sizes a table header by stamping each column's header renderer through a
 * CellRendererPane. installUI stores the header, attaches the renderer pane and a
 * TableHeaderMouseHandler2, and applies the TableHeader colours and font. uninstallUI undoes these
 * steps and clears the fields, so paint and the size methods work only between the two calls.
 * Painting covers just the columns under the clip and draws any dragged column last, so it shows
 * above the others. Sizes sum the column widths in a long and clamp to int, with the height taken
 * from the tallest header renderer.
 */
package nortania;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CustomTableHeaderUI extends TableHeaderUI {
    static Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
    
    protected JTableHeader header;
    private CellRendererPane rendererPane;
    private MouseInputListener mouseListener;

    public static ComponentUI createUI(JComponent component) {
        return new CustomTableHeaderUI();
    }

    @Override
    public void installUI(JComponent component) {
        this.header = (JTableHeader)component;
        this.rendererPane = new CellRendererPane();
        // The renderer pane must be a child of the header for paintComponent to stamp renderer
        // components into it.
        this.header.add(this.rendererPane);
        LookAndFeel.installColorsAndFont(this.header, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
        // One handler object, given this UI, serves both button and motion events.
        this.mouseListener = new TableHeaderMouseHandler2(this);
        this.header.addMouseListener(this.mouseListener);
        this.header.addMouseMotionListener(this.mouseListener);
    }

    @Override
    public void uninstallUI(JComponent component) {
        this.header.removeMouseListener(this.mouseListener);
        this.header.removeMouseMotionListener(this.mouseListener);
        this.mouseListener = null;
        this.header.remove(this.rendererPane);
        this.rendererPane = null;
        this.header = null;
    }

    @Override
    public void paint(Graphics g, JComponent component) {
        // With an empty model there is nothing to paint, and columnAtPoint below would find
        // nothing.
        if(this.header.getColumnModel().getColumnCount() <= 0) {
            return;
        }

        boolean leftToRight = this.header.getComponentOrientation().isLeftToRight();
        Rectangle clip = g.getClipBounds();
        Point left = clip.getLocation();
        Point right = new Point(clip.x + clip.width - 1, clip.y);
        TableColumnModel columnModel = this.header.getColumnModel();
        // In right-to-left order the clip's right edge holds the lowest column index, so the two
        // probe points swap.
        int minColumn = this.header.columnAtPoint(leftToRight ? left : right);
        int maxColumn = this.header.columnAtPoint(leftToRight ? right : left);
        if(minColumn == -1) {
            minColumn = 0;
        }

        // A clip that ends past the last column gives -1, so the last column is used and the empty
        // strip after it gets the cell border. For a header 400 wide whose last column ends at
        // 350, a 50 pixel strip from x 350 is filled.
        if(maxColumn == -1) {
            maxColumn = columnModel.getColumnCount() - 1;
            // fill the space right of the last column with the cell border
            Border cellBorder;
            if((cellBorder = UIManager.getBorder("TableHeader.cellBorder")) != null) {
                Rectangle lastRect = this.header.getHeaderRect(maxColumn);
                int remaining;
                if((remaining = this.header.getWidth() - (lastRect.x + lastRect.width)) > 0) {
                    cellBorder.paintBorder(this.header, g, lastRect.x + lastRect.width, 0, remaining, this.header.getHeight());
                }
            }
        }

        TableColumn draggedColumn = this.header.getDraggedColumn();
        int columnMargin = columnModel.getColumnMargin();
        Rectangle cellRect = this.header.getHeaderRect(minColumn);
        int index;
        TableColumn column;
        if(leftToRight) {
            for(index = minColumn; index <= maxColumn; ++index) {
                int columnWidth = (column = columnModel.getColumn(index)).getWidth();
                // Each cell is drawn narrower by the column margin, but x advances by the full
                // width. Widths 75 and 100 with margin 1 give cells 74 and 99 wide at x 0 and 75.
                // The dragged column is skipped here.
                cellRect.width = columnWidth - columnMargin;
                if(column != draggedColumn) {
                    this.paintHeader(g, cellRect, index);
                }

                cellRect.x += columnWidth;
            }
        } else {
            // Right to left, the first column's rect is shifted right by the margin, and later
            // cells step left from there by each column's full width.
            if((column = columnModel.getColumn(minColumn)) != draggedColumn) {
                cellRect.width = column.getWidth() - columnMargin;
                cellRect.x += columnMargin;
                this.paintHeader(g, cellRect, minColumn);
            }

            for(index = minColumn + 1; index <= maxColumn; ++index) {
                int columnWidth = (column = columnModel.getColumn(index)).getWidth();
                cellRect.width = columnWidth - columnMargin;
                cellRect.x -= columnWidth;
                if(column != draggedColumn) {
                    this.paintHeader(g, cellRect, index);
                }
            }
        }

        // The dragged column's home slot is filled with the parent's background. It is then
        // painted again, over the header's background, at an offset of the drag distance, so it
        // floats above its neighbours.
        if(draggedColumn != null) {
            index = this.getColumnIndex(draggedColumn);
            Rectangle draggedRect = this.header.getHeaderRect(index);
            g.setColor(this.header.getParent().getBackground());
            g.fillRect(draggedRect.x, draggedRect.y, draggedRect.width, draggedRect.height);
            draggedRect.x += this.header.getDraggedDistance();
            g.setColor(this.header.getBackground());
            g.fillRect(draggedRect.x, draggedRect.y, draggedRect.width, draggedRect.height);
            this.paintHeader(g, draggedRect, index);
        }

        // Renderer components added while stamping are dropped, so the pane keeps no children
        // between paints.
        this.rendererPane.removeAll();
    }

    private Component getHeaderComponent(int columnIndex) {
        TableColumn column;
        TableCellRenderer renderer;
        if((renderer = (column = this.header.getColumnModel().getColumn(columnIndex)).getHeaderRenderer()) == null) {
            renderer = this.header.getDefaultRenderer();
        }

        // Renderers are asked as for row -1, neither selected nor focused, and the column's own
        // renderer is preferred over the header default.
        return renderer.getTableCellRendererComponent(this.header.getTable(), column.getHeaderValue(), false, false, -1, columnIndex);
    }

    private void paintHeader(Graphics g, Rectangle cellRect, int columnIndex) {
        this.rendererPane.paintComponent(g, this.getHeaderComponent(columnIndex), this.header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
    }

    /**
     * Finds a column by identity, not equals, and returns -1 when the model does not hold it.
     */
    int getColumnIndex(TableColumn column) {
        TableColumnModel columnModel = this.header.getColumnModel();

        for(int i = 0; i < columnModel.getColumnCount(); ++i) {
            if(columnModel.getColumn(i) == column) {
                return i;
            }
        }

        return -1;
    }

    private int getHeaderHeight() {
        int height = 0;
        boolean accomodatedDefault = false;
        TableColumnModel columnModel = this.header.getColumnModel();

        for(int i = 0; i < columnModel.getColumnCount(); ++i) {
            // columns with the default renderer are measured only until one gives a height
            if(columnModel.getColumn(i).getHeaderRenderer() != null || !accomodatedDefault) {
                int rendererHeight = this.getHeaderComponent(i).getPreferredSize().height;
                height = Math.max(height, rendererHeight);
                if(rendererHeight > 0 && columnModel.getColumn(i).getHeaderRenderer() == null) {
                    accomodatedDefault = true;
                }
            }
        }

        return height;
    }

    private Dimension getDimensionForWidth(long width) {
        // Sums of maximum widths overflow int easily: two columns at Integer.MAX_VALUE sum to
        // 4294967294, which is clamped to 2147483647.
        if(width > 2147483647L) {
            width = 2147483647L;
        }

        return new Dimension((int)width, this.getHeaderHeight());
    }

    @Override
    public Dimension getMinimumSize(JComponent component) {
        long width = 0L;
        Enumeration columns = this.header.getColumnModel().getColumns();

        while(columns.hasMoreElements()) {
            width += (long)((TableColumn)columns.nextElement()).getMinWidth();
        }

        return this.getDimensionForWidth(width);
    }

    @Override
    public Dimension getPreferredSize(JComponent component) {
        long width = 0L;
        Enumeration columns = this.header.getColumnModel().getColumns();

        while(columns.hasMoreElements()) {
            width += (long)((TableColumn)columns.nextElement()).getPreferredWidth();
        }

        return this.getDimensionForWidth(width);
    }

    @Override
    public Dimension getMaximumSize(JComponent component) {
        long width = 0L;
        Enumeration columns = this.header.getColumnModel().getColumns();

        while(columns.hasMoreElements()) {
            width += (long)((TableColumn)columns.nextElement()).getMaxWidth();
        }

        return this.getDimensionForWidth(width);
    }
}
