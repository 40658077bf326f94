/*
 * Track mouse handler for ScrollBarUI2 that repaints the track area when a press starts a thumb
 * drag, so the thumb is redrawn with its pressed look.
 */
package nortania;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicScrollBarUI;

final class ScrollBarTrackListener extends ScrollBarUI2.TrackHandler
{
    private ScrollBarUI2 owner;
    
    ScrollBarTrackListener(final ScrollBarUI2 owner) {
        owner.super();
        this.owner = owner;
    }
    
    @Override
    public final void mousePressed(final MouseEvent mouseEvent) {
        // Read before the basic handler runs, so a newly started drag can be told apart from one
        // already in progress.
        final boolean isDragging = this.owner.isThumbDragging();
        super.mousePressed(mouseEvent);
        if (this.owner.isThumbDragging() && !isDragging) {
            final Rectangle rectangle = this.owner.getTrackBounds();
            this.owner.getScrollBar().repaint(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        }
    }
}
