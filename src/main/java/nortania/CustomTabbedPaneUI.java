/*
 * Tabbed pane UI built on BasicTabbedPaneUI that adds a short shadow gradient on the tab right
 * after the selected one. It also draws the focus ring as a dotted rectangle around the tab text.
 * For top placement the reported maximum tab width becomes the summed width of every tab plus the
 * tab area's side insets; other placements keep the basic calculation.
 */
package nortania;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public final class CustomTabbedPaneUI extends BasicTabbedPaneUI {
    public static ComponentUI createUI(JComponent c) {
        return new CustomTabbedPaneUI();
    }

    @Override
    protected final int calculateMaxTabWidth(int tabPlacement) {
        if(tabPlacement != TOP) return super.calculateMaxTabWidth(tabPlacement);
        FontMetrics metrics = this.getFontMetrics();
        Insets tabAreaInsets = this.getTabAreaInsets(tabPlacement);

        // Example: tabs 40, 50 and 60 wide with insets 2 and 3 give 155.
        int h = tabAreaInsets.left + tabAreaInsets.right;
        for(int i = 0; i < this.tabPane.getTabCount(); i++) {
            h += this.calculateTabWidth(tabPlacement, i, metrics);
        }
        return h;
    }

    @Override
    protected final void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect) {
        super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
        Graphics2D g2 = (Graphics2D) g;

        Rectangle tabRect = rects[tabIndex];
        int selectedIndex = tabPane.getSelectedIndex();

        // the tab following the selected one gets a small shadow gradient at its leading edge
        if((tabIndex == selectedIndex + 1) && (selectedIndex != tabPane.getTabCount() - 1)) {
            if((tabPlacement == TOP) || (tabPlacement == BOTTOM)) {
                int x = tabRect.x;
                int y = tabRect.y;
                // Horizontal strip at most 5 pixels wide at the tab's left x, fading from
                // shadowBlack to clearBlack left to right.
                int w = Math.min(tabRect.width, 5);
                int h = tabRect.height;

                Color c1 = ThemeColors.shadowBlack;
                Color c2 = ThemeColors.clearBlack;
                Point p1 = new Point(x, y);
                Point p2 = new Point(x + w, y);
                Rectangle rect = new Rectangle(p1.x, p1.y, w, h);
                g2.setPaint(new GradientPaint(p1, c1, p2, c2));
                g2.fill(rect);
            } else {
                int x = tabRect.x;
                int y = tabRect.y;
                int w = tabRect.width;
                // Side placements turn the strip so it runs at most 5 pixels down from the tab's
                // top.
                int h = Math.min(tabRect.height, 5);

                Color c1 = ThemeColors.shadowBlack;
                Color c2 = ThemeColors.clearBlack;
                Point p1 = new Point(x, y);
                Point p2 = new Point(x, y + h);
                Rectangle rect = new Rectangle(p1.x, p1.y, w, h);
                g2.setPaint(new GradientPaint(p1, c1, p2, c2));
                g2.fill(rect);
            }
        }
    }

    @Override
    protected final void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
        // The ring starts from the text bounds, widened 5 left, 4 right, 2 up and 4 down, then
        // trimmed per placement. Text at (10,5) sized 30x12 becomes (5,3,39,18) and for TOP ends
        // as (8,5,32,11).
        Rectangle tabRect = new Rectangle(textRect);

        tabRect.x -= 5;
        tabRect.width += 9;
        tabRect.y -= 2;
        tabRect.height += 6;

        // Drawn only when the tab pane owns focus and this tab is selected, in the focus colour
        // held by the basic UI.
        if(tabPane.isFocusOwner() && isSelected) {
            g.setColor(this.focus);
            int x, y, w, h;
            switch(tabPlacement) {
                case LEFT:
                    x = tabRect.x + 3;
                    y = tabRect.y + 3;
                    w = tabRect.width - 7;
                    h = tabRect.height - 7;
                    break;
                case BOTTOM:
                    x = tabRect.x + 2;
                    y = tabRect.y + 3;
                    w = tabRect.width - 6;
                    h = tabRect.height - 7;
                    break;
                case RIGHT:
                    x = tabRect.x + 3;
                    y = tabRect.y + 2;
                    w = tabRect.width - 7;
                    h = tabRect.height - 6;
                    break;
                case TOP:
                default:
                    x = tabRect.x + 3;
                    y = tabRect.y + 2;
                    w = tabRect.width - 7;
                    h = tabRect.height - 7;
                    break;
            }
            FocusPainter.drawDottedRect(g, x, y, w, h);
        } 
    }
}
