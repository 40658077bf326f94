/*
 * Table delegate that continues the row stripes into the viewport area the table does not cover,
 * acting as the ViewportBackgroundPainter that CustomPaintViewportUI looks up. It also installs a
 * TableFocusListener, which reaches the protected table field through getTable.
 */
package nortania;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

public class StripedTableUI extends BasicTableUI implements ViewportBackgroundPainter
{
    public static ComponentUI createUI(JComponent c)
    {
        return new StripedTableUI();
    }

    public final void paintViewportBackground(Graphics graphics, JViewport viewport)
    {
        // Assumes the view is a JTable, which holds when this UI was found through that view's
        // getUI.
        JTable table = (JTable) viewport.getView();
        Point tLocation = table.getLocation();
        Dimension tSize = table.getSize();
        Dimension vSize = viewport.getSize();
        // xMax and yMax are the table's right and bottom edges in viewport coordinates.
        int xMax = tLocation.x + tSize.width;
        int yMax = tLocation.y + tSize.height;
        
        /*
         * Paint background.
         */
        graphics.setColor(UIManager.getColor("Table.background"));
        {
            // Strip to the right of the table, no taller than the table or the viewport.
            int vEmpty = vSize.width - xMax;
            int vTable = Math.min(yMax, vSize.height);
            if (vEmpty > 0 && vTable > 0)
                fillRect(graphics, xMax, 0, vEmpty, vTable);
        }
        {
            // Full-width strip below the table.
            int vTable = vSize.width;
            int vEmpty = vSize.height - yMax;
            if (vTable > 0 && vEmpty > 0)
                fillRect(graphics, 0, yMax, vTable, vEmpty);
        }

        /*
         * Paint stripes.
         */
        int rowHeight = table.getRowHeight();
        // Odd row of the row pair at the visible top, counted from the table origin; e.g.
        // rowHeight 16 and tLocation.y -40 give 40 / 16 = 2, 2 / 2 = 1, 1 << 1 = 2, plus 1 = row
        // 3.
        int firstVisibleRow = (-tLocation.y / rowHeight / 2 << 1) + 1;
        graphics.setColor(UIManager.getColor("Table.backgroundStriped"));
        int rowStep = rowHeight * 2;
        // Each stripe is shorter than a row by the vertical intercell spacing.
        int fillHeight = rowHeight - table.getIntercellSpacing().height;
        // top is the stripe's y in viewport coordinates and carries from the right-hand loop into
        // the bottom loop, so stripes below the table keep the same phase.
        int top = firstVisibleRow * rowHeight + tLocation.y;
        {
            // Beside the table, stripes run only down to its bottom edge and only when there is
            // space on the right.
            if (vSize.width - xMax > 0) {
                while (top < yMax) {
                    fillRect(graphics, xMax, top, vSize.width - xMax, fillHeight);
                    top += rowStep;
                }
            }
            // Full-width stripes then continue to the bottom of the viewport.
            while (top < vSize.height) {
                fillRect(graphics, 0, top, vSize.width, fillHeight);
                top += rowStep;
            }
        }
    }

    protected FocusListener createFocusListener()
    {
        // Replaces the basic focus listener, so focus changes repaint the visible area and losing
        // focus cancels editing.
        return new TableFocusListener(this);
    }

    /**
     * Gives the focus listener access to the protected table field.
     */
    final JTable getTable()
    {
        return this.table;
    }

    private static void fillRect(Graphics graphics, int x, int y, int width, int height)
    {
        graphics.fillRect(x, y, width, height);
    }
}
