/*
 * Scroll bar delegate, one per scroll bar, that sizes the bar from a width field and paints a
 * gradient track and a bevelled thumb with grip lines. The width starts from ScrollBar.width.
 * ScrollBarPropertyListener then shifts it by 2 pixels as JScrollBar.isFreeStanding flips, and it
 * drives the preferred size, the minimum thumb size and the arrow buttons. All thumb colours
 * derive from ScrollBar.thumb in configureScrollBarColors. ScrollBarTrackListener reads the drag
 * state here to trigger the pressed repaint.
 */
package nortania;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicScrollBarUI;

public final class ScrollBarUI2 extends BasicScrollBarUI
{
    private ArrowButton increaseButton;
    private ArrowButton decreaseButton;
    /**
     * Package-visible so ScrollBarPropertyListener can change it by 2 pixels; the size methods and
     * the arrow-button factories read it.
     */
    int width;
    /**
     * Starts true. ScrollBarPropertyListener keeps it in step with the client property, and new
     * arrow buttons receive its current value.
     */
    boolean freeStanding;
    private Color baseColor;
    private Color thumbLightColor;
    private Color thumbShadowColor;
    private Color thumbDarkColor;
    
    public ScrollBarUI2() {
        this.freeStanding = true;
    }
    
    public static ComponentUI createUI(final JComponent c) {
        return new ScrollBarUI2();
    }
    
    @Override
    protected final void installDefaults() {
        // Read before super.installDefaults, so the width is in place for the install steps that
        // follow, such as creating the arrow buttons. The background is replaced only when it is
        // unset or a UIResource, leaving colours set by the application alone.
        this.width = UIManager.getInt("ScrollBar.width");
        if (this.scrollbar.getBackground() == null || this.scrollbar.getBackground() instanceof UIResource) {
            this.scrollbar.setBackground(UIManager.getColor("ScrollBar.background"));
        }
        super.installDefaults();
    }
    
    @Override
    protected final void installListeners() {
        // Once the basic listeners exist, the current client property is applied; the cast relies
        // on createPropertyChangeListener below. Because freeStanding starts true, a null or true
        // property leaves width unchanged, and false narrows it by 2.
        super.installListeners();
        ((ScrollBarPropertyListener)this.propertyChangeListener).applyFreeStanding(this.scrollbar.getClientProperty("JScrollBar.isFreeStanding"));
    }
    
    @Override
    protected final PropertyChangeListener createPropertyChangeListener() {
        return new ScrollBarPropertyListener(this);
    }
    
    @Override
    protected final BasicScrollBarUI.TrackListener createTrackListener() {
        return new ScrollBarTrackListener(this);
    }
    
    /**
     * Makes the protected track listener of the basic delegate reachable for
     * ScrollBarTrackListener.
     */
    class TrackHandler extends BasicScrollBarUI.TrackListener {
    }

    /**
     * The protected drag state and scroll bar, read by ScrollBarTrackListener.
     */
    final boolean isThumbDragging() {
        return this.isDragging;
    }

    final JScrollBar getScrollBar() {
        return this.scrollbar;
    }

    /**
     * Widened to public so that ScrollBarTrackListener can read it.
     */
    @Override
    public final Rectangle getTrackBounds() {
        return super.getTrackBounds();
    }
    
    @Override
    protected final void configureScrollBarColors() {
        this.trackColor = UIManager.getColor("ScrollBar.track");
        this.trackHighlightColor = UIManager.getColor("ScrollBar.trackHighlight");
        this.thumbColor = UIManager.getColor("ScrollBar.thumb");
        // baseColor also feeds the grip colours and the dragging tint in the paint methods, so
        // every thumb shade follows the thumb colour.
        this.baseColor = this.thumbColor;
        this.thumbLightColor = GraphicsUtil.adjustColor(this.baseColor, 1.0, 0.9);
        this.thumbShadowColor = GraphicsUtil.adjustColor(this.baseColor, 0.1, 1.0);
        this.thumbDarkColor = GraphicsUtil.adjustColor(this.baseColor, 1.0, 0.75);
    }
    
    @Override
    public final Dimension getPreferredSize(final JComponent c) {
        if (this.scrollbar.getOrientation() == 1) {
            // A vertical bar (orientation 1) is width wide and three widths plus 10 long; width
            // 17, for example, gives 17x61.
            return new Dimension(this.width, this.width * 3 + 10);
        }
        return new Dimension(this.width * 3 + 10, this.width);
    }
    
    @Override
    protected final JButton createDecreaseButton(final int decreaseIndex) {
        // The button gets the width and freeStanding values current at its creation.
        return this.decreaseButton = new ArrowButton(decreaseIndex, this.width, this.freeStanding, this);
    }
    
    @Override
    protected final JButton createIncreaseButton(final int increaseIndex) {
        return this.increaseButton = new ArrowButton(increaseIndex, this.width, this.freeStanding, this);
    }
    
    @Override
    protected final Dimension getMinimumThumbSize() {
        // The thumb never shrinks below a square of width by width.
        return new Dimension(this.width, this.width);
    }
    
    /**
     * Left empty so pressing in the track paints no highlight over the gradient.
     */
    @Override
    protected final void paintDecreaseHighlight(final Graphics g) {
    }
    
    @Override
    protected final void paintIncreaseHighlight(final Graphics g) {
    }
    
    @Override
    protected final void paintTrack(final Graphics g, final JComponent c, final Rectangle rectangle) {
        if (!g.hitClip(rectangle.x, rectangle.y, rectangle.width, rectangle.height)) {
            return;
        }
        final Graphics2D g2 = (Graphics2D)g;
        if (this.scrollbar.getOrientation() == 1) {
            // For a vertical bar the gradient runs from the left edge to the right edge; for a
            // horizontal bar it runs from top to bottom. Either way it shades across the bar's
            // thickness.
            g2.setPaint(GraphicsUtil.horizontalGradient(rectangle.x, rectangle.x + rectangle.width, rectangle.y, this.trackColor, this.trackHighlightColor));
            g2.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
            return;
        }
        g2.setPaint(GraphicsUtil.verticalGradient(rectangle.x, rectangle.y, rectangle.y + rectangle.height, this.trackColor, this.trackHighlightColor));
        g2.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }
    
    @Override
    protected final void paintThumb(final Graphics g, final JComponent c, final Rectangle rectangle) {
        // Disabled bars show no thumb, only the track.
        if (!c.isEnabled()) {
            return;
        }
        final int x = rectangle.x;
        final int y = rectangle.y;
        final int width = rectangle.width;
        final int height = rectangle.height;
        if (!g.hitClip(x, y, width, height)) {
            return;
        }
        final Color gripLight = GraphicsUtil.adjustColor(this.baseColor, 1.0, 1.2);
        final Color gripShadow = GraphicsUtil.adjustColor(this.baseColor, 1.0, 0.85);
        final Graphics2D g2;
        (g2 = (Graphics2D)g).translate(x, y);
        try {
            if (this.scrollbar.getOrientation() == 1) {
                this.paintThumbBody(g2, width, height, true, this.isDragging);
                // The grip is six short lines through the thumb centre, alternating light and
                // shadow, with each shadow line shifted one pixel further along. Example: height
                // 40 gives centre 20, light rows 17, 19 and 21, and shadow rows 18, 20 and 22.
                final int center = height / 2;
                final int end = width - 5;
                g2.setColor(gripLight);
                GraphicsUtil.drawHorizontalLine(g2, 2, end, center - 3);
                GraphicsUtil.drawHorizontalLine(g2, 2, end, center - 1);
                GraphicsUtil.drawHorizontalLine(g2, 2, end, center + 1);
                g2.setColor(gripShadow);
                GraphicsUtil.drawHorizontalLine(g2, 3, end + 1, center - 2);
                GraphicsUtil.drawHorizontalLine(g2, 3, end + 1, center);
                GraphicsUtil.drawHorizontalLine(g2, 3, end + 1, center + 2);
            }
            else {
                this.paintThumbBody(g2, width, height, false, this.isDragging);
                final int center = width / 2;
                final int end = height - 5;
                g2.setColor(gripLight);
                GraphicsUtil.drawVerticalLine(g2, center - 3, 2, end);
                GraphicsUtil.drawVerticalLine(g2, center - 1, 2, end);
                GraphicsUtil.drawVerticalLine(g2, center + 1, 2, end);
                g2.setColor(gripShadow);
                GraphicsUtil.drawVerticalLine(g2, center - 2, 3, end + 1);
                GraphicsUtil.drawVerticalLine(g2, center, 3, end + 1);
                GraphicsUtil.drawVerticalLine(g2, center + 2, 3, end + 1);
            }
        }
        finally {
            g2.translate(-x, -y);
        }
    }
    
    /**
     * The dark fill at (1,1) is offset one pixel from the body filled later at (0,0), so it shows
     * as a shadow along the right and bottom edges. The width and height are decremented after it
     * to leave that room.
     */
    public final void paintThumbBody(final Graphics2D graphics2D, int thumbWidth, int thumbHeight, final boolean vertical, final boolean dragging) {
        graphics2D.setColor(this.thumbDarkColor);
        ObjectReader.fillBeveledRect(graphics2D, 1, 1, thumbWidth - 1, thumbHeight - 1, 1);
        thumbWidth--;
        thumbHeight--;
        final Color color;
        if (dragging) {
            // A dragged thumb uses the base colour toned by factor 0.8.
            color = GraphicsUtil.adjustColor(this.baseColor, 1.0, 0.8);
        }
        else {
            color = this.baseColor;
        }
        if (vertical) {
            graphics2D.setPaint(GraphicsUtil.horizontalGradient(0, thumbWidth, 0, color, this.thumbLightColor));
        }
        else {
            graphics2D.setPaint(GraphicsUtil.verticalGradient(0, 0, thumbHeight, color, this.thumbLightColor));
        }
        ObjectReader.fillBeveledRect(graphics2D, 0, 0, thumbWidth - 1, thumbHeight - 1, 1);
        graphics2D.setColor(this.thumbShadowColor);
        ObjectReader.drawRoundedFrame(graphics2D, 0, 0, thumbWidth - 1, thumbHeight - 1, 1, true);
        final Color lighter = GraphicsUtil.adjustColor(color, 1.0, 1.2);
        final Color darker = GraphicsUtil.adjustColor(color, 1.0, 0.8);
        final Color outerRaised;
        final Color innerRaised;
        final Color innerSunken;
        final Color outerSunken;
        // while dragging the bevel is inverted so the thumb looks pressed
        if (dragging) {
            outerRaised = GraphicsUtil.withAlpha(darker, 80);
            innerRaised = GraphicsUtil.withAlpha(darker, 60);
            innerSunken = GraphicsUtil.withAlpha(lighter, 80);
            outerSunken = GraphicsUtil.withAlpha(lighter, 120);
        }
        else {
            outerRaised = GraphicsUtil.withAlpha(lighter, 120);
            innerRaised = GraphicsUtil.withAlpha(lighter, 80);
            innerSunken = GraphicsUtil.withAlpha(darker, 60);
            outerSunken = GraphicsUtil.withAlpha(darker, 80);
        }
        // Two raised frames starting at insets 1 and 2 and two sunken frames starting at 3 and 1
        // are drawn, each in its own translucent colour chosen above.
        graphics2D.setColor(outerRaised);
        ObjectReader.drawRaisedFrame(graphics2D, 1, 1, thumbWidth - 2, thumbHeight - 2, 1);
        graphics2D.setColor(innerRaised);
        ObjectReader.drawRaisedFrame(graphics2D, 2, 2, thumbWidth - 4, thumbHeight - 4, 0);
        graphics2D.setColor(innerSunken);
        ObjectReader.drawSunkenFrame(graphics2D, 3, 3, thumbWidth - 3, thumbHeight - 3, 0);
        graphics2D.setColor(outerSunken);
        ObjectReader.drawSunkenFrame(graphics2D, 1, 1, thumbWidth - 2, thumbHeight - 2, 1);
    }
}
