/*
 * Draws an Overlay above the owner's window by temporarily installing its own glass pane on the
 * owner's root pane. When the first overlay arrives, setOverlay saves the previous glass pane and
 * its visibility and swaps its own pane in. While the overlay changes, it repaints the affected
 * areas, and clearing the overlay restores the saved pane. OverlayGlassPane reads the overlay and
 * glassPane fields directly to paint.
 */
package nortania;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public abstract class GlassOverlayBase  {
    private final JComponent owner;
    final JComponent glassPane;
    Overlay overlay;
    /**
     * Holds the root pane's previous glass pane while this object's pane is installed, and is null
     * otherwise; setOverlay uses it to tell whether installation already happened.
     */
    private Component savedGlassPane;
    private boolean savedGlassVisible;

    protected GlassOverlayBase(JComponent owner) {
        this.owner = (JComponent) Log2.checkNotNull(owner);
        this.glassPane = new OverlayGlassPane(this);
    }

    protected final Overlay getOverlay() {
        return this.overlay;
    }

    protected final void setOverlay(Overlay overlay) {
        // Setting an overlay equal to the current one does nothing, so identical overlays cause no
        // repaint.
        if (Comparisons.equalsNullSafe(this.overlay, overlay)) {
            return;
        }
        if (this.overlay != null) {
            // Clearing puts the saved glass pane back with its saved visibility; replacing
            // repaints the old overlay's area so its drawing is erased.
            if (overlay == null) {
                Log2.checkNotNull(this.savedGlassPane);
                JRootPane rootPane;
                (rootPane = SwingUtilities.getRootPane(this.owner)).setGlassPane(this.savedGlassPane);
                this.savedGlassPane.setVisible(this.savedGlassVisible);
                this.savedGlassPane = null;
            } else {
                repaintOverlay();
            }
        }
        this.overlay = overlay;
        if (overlay != null) {
            // Already installed, so only the new overlay's area needs repainting.
            if (this.savedGlassPane != null) {
                repaintOverlay();
                return;
            }
            // The owner must sit inside a root pane when the first overlay is set, since that root
            // pane's glass pane is replaced.
            JRootPane rootPane = SwingUtilities.getRootPane(this.owner);
            this.savedGlassPane = rootPane.getGlassPane();
            Log2.checkNotNull(this.savedGlassPane);
            this.savedGlassVisible = this.savedGlassPane.isVisible();
            rootPane.setGlassPane(this.glassPane);
            this.glassPane.setVisible(true);
        }
    }

    private void repaintOverlay() {
        Rectangle bounds;
        Point topLeft;
        // Overlay bounds are in screen coordinates, so the top-left is converted to glass-pane
        // coordinates first. Example: bounds at screen (500, 300) with the pane's origin at screen
        // (400, 200) repaint the region starting at (100, 100).
        SwingUtilities.convertPointFromScreen(topLeft = (bounds = this.overlay.getBounds()).getLocation(), this.glassPane);
        this.glassPane.repaint(topLeft.x, topLeft.y, bounds.width, bounds.height);
    }

}
