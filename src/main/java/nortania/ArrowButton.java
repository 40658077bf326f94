/*
 * Paints a scroll bar arrow button. The body comes from the shared ScrollBarUI2 thumb painter, and
 * a three pixel thick chevron is drawn on top, pointing the way given by direction. Size requests
 * come from the single size value, so the button stays square apart from one pixel trimmed along
 * the scroll axis. The button is made unfocusable, and the arrow colour follows whether the parent
 * component is enabled.
 */
package nortania;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

final class ArrowButton extends JButton {
    
    private final Color highlight;
    // direction uses the SwingConstants compass values: 1 = NORTH, 3 = EAST, 5 = SOUTH, 7 = WEST
    private final int size, direction;
    /**
     * Painter shared with the scroll bar UI; paint hands the button body to it, so the body and
     * the thumb are drawn by the same code.
     */
    private final ScrollBarUI2 renderer;

    public ArrowButton(int direction, int size, boolean flag, ScrollBarUI2 renderer) {
        this.renderer = renderer;
        this.setFocusable(false);
        this.setRequestFocusEnabled(false);
        this.setBackground(UIManager.getColor("control"));
        this.highlight = UIManager.getColor("ScrollBar.thumbHighlight");
        this.direction = direction;
        this.size = size;
    }

    @Override
    public final Dimension getMinimumSize() {
        // Vertical arrows lose one pixel of height and horizontal ones one pixel of width: size 16
        // gives 16x15 for NORTH and 15x16 for EAST, and any other direction value gives 0x0.
        if(this.direction == 1) {
            return new Dimension(this.size, this.size - 1);
        } else if(this.direction == 5) {
            return new Dimension(this.size, this.size - 1);
        } else if(this.direction == 3) {
            return new Dimension(this.size - 1, this.size);
        } else {
            return this.direction == 7 ? new Dimension(this.size - 1, this.size) : new Dimension(0,0);
        }
    }

    @Override
    public final Dimension getMaximumSize() {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Preferred equals minimum, so the layout asks for exactly the trimmed square.
     */
    @Override
    public final Dimension getPreferredSize() {
        return this.getMinimumSize();
    }

    @Override
    public final void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        // Enabled state is read from the parent component, so the arrow greys out with its parent
        // rather than with this button.
        boolean enabled = this.getParent().isEnabled();
        boolean pressed = this.getModel().isPressed();
        int width = this.getWidth();
        int height = this.getHeight();
        Color arrowColor = enabled?GraphicsUtil.adjustColor(this.highlight, 1.0, 0.5):MetalLookAndFeel.getControlDisabled();
        
        // The boolean tells the painter whether this is a NORTH or SOUTH button; the pressed flag
        // comes from the button model.
        this.renderer.paintThumbBody(g2, width, height, this.direction == 1 || this.direction == 5, pressed);
        
        // Arrow depth in steps comes from the average side with integer division: width 16 and
        // height 15 give 31/4 - 4 = 3.
        int arrowSize = (width + height) / 4 - 4;
        g2.setColor(arrowColor);
        // the arrow is drawn as a 3 pixel thick chevron, one line per step
        if(this.direction == 1) {
            // For width 16, height 15 and arrowSize 3, center is column 7 and the first segment
            // spans rows 4 to 6. Each step moves one column further out on both sides and one row
            // down, which puts the apex at the top.
            int center = (width - 1) / 2;
            int step = 0;
            int start = (height - arrowSize - 3) / 2;
            int end = start + 3 - 1;

            for(; step < arrowSize; ++step) {
                GraphicsUtil.drawVerticalLine(g2, center - step, start, end);
                if(step > 0) {
                    GraphicsUtil.drawVerticalLine(g2, center + step, start, end);
                }

                ++start;
                ++end;
            }

            // After the loop step is 3 and the rows run 7 to 9; pulling end back by 2 and then
            // shrinking the span from both ends tapers the outer tips, here to one pixel at row 7
            // in columns 4 and 10.
            end -= 2;
            while(end >= start) {
                GraphicsUtil.drawVerticalLine(g2, center - step, start, end);
                GraphicsUtil.drawVerticalLine(g2, center + step, start, end);
                ++start;
                --end;
                ++step;
            }

        } else if(this.direction == 5) {
            int center = (width - 1) / 2;
            int step = 0;
            // Mirror of NORTH: start sits arrowSize lower (row 7 for the same sizes) and each step
            // moves up, so the apex is at the bottom.
            int start = (height + arrowSize - 3) / 2;
            int end = start + 3 - 1;

            for(; step < arrowSize; ++step) {
                GraphicsUtil.drawVerticalLine(g2, center - step, start, end);
                if(step > 0) {
                    GraphicsUtil.drawVerticalLine(g2, center + step, start, end);
                }

                --start;
                --end;
            }

            // Here the loop leaves start at the top of the last segment, so raising start by 2
            // begins the taper from the other end.
            start += 2;
            while(end >= start) {
                GraphicsUtil.drawVerticalLine(g2, center - step, start, end);
                GraphicsUtil.drawVerticalLine(g2, center + step, start, end);
                ++start;
                --end;
                ++step;
            }

        } else if(this.direction == 7) {
            // WEST and EAST repeat the vertical cases with rows and columns swapped, using the
            // height for the center and the width for the start.
            int center = (height - 1) / 2;
            int step = 0;
            int start = (width - arrowSize - 3) / 2;
            int end = start + 3 - 1;

            for(; step < arrowSize; ++step) {
                GraphicsUtil.drawHorizontalLine(g2, start, end, center - step);
                if(step > 0) {
                    GraphicsUtil.drawHorizontalLine(g2, start, end, center + step);
                }

                ++start;
                ++end;
            }

            end -= 2;
            while(end >= start) {
                GraphicsUtil.drawHorizontalLine(g2, start, end, center - step);
                GraphicsUtil.drawHorizontalLine(g2, start, end, center + step);
                ++start;
                --end;
                ++step;
            }

        } else if(this.direction == 3) {
            int center = (height - 1) / 2;
            int step = 0;
            int start = (width + arrowSize - 3) / 2;
            int end = start + 3 - 1;

            for(; step < arrowSize; ++step) {
                GraphicsUtil.drawHorizontalLine(g2, start, end, center - step);
                if(step > 0) {
                    GraphicsUtil.drawHorizontalLine(g2, start, end, center + step);
                }

                --start;
                --end;
            }

            start += 2;
            while(end >= start) {
                GraphicsUtil.drawHorizontalLine(g2, start, end, center - step);
                GraphicsUtil.drawHorizontalLine(g2, start, end, center + step);
                ++start;
                --end;
                ++step;
            }

        }
    }
}
