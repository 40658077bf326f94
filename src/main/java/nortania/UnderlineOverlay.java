/*
 * Overlay that draws a horizontal underline at a screen position, inside bounds padded by one
 * pixel on each side. Equality and hashing follow the bounds, so GlassOverlayBase.setOverlay
 * treats identical underlines as no change.
 */
package nortania;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class UnderlineOverlay implements Overlay {
    private final Rectangle bounds;

    public UnderlineOverlay(int x, int y, int length) {
        // Example: x=100, y=50, length=20 gives bounds (99, 49, 22, 3); a length of 5 still gets a
        // width of 10.
        this.bounds = new Rectangle(x - 1, y - 1, Math.max(length + 2, 10), 3);
    }

    public final Rectangle getBounds() {
        return this.bounds;
    }

    public final void paint(Graphics2D g2d) {
        // Draws on the row that was passed in as y, from x to x plus width minus 3. With the
        // example bounds, the line runs from (100, 50) to (119, 50).
        g2d.drawLine(this.bounds.x + 1, this.bounds.y + 1, (this.bounds.x + this.bounds.width) - 2, this.bounds.y + 1);
    }

    @Override
    public int hashCode() {
        return this.bounds.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UnderlineOverlay other = (UnderlineOverlay) obj;
        return Comparisons.equalsNullSafe(this.bounds, other.bounds);
    }

}
