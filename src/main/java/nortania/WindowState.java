/*
 * Remembers a window's bounds and extended state as a Persistable under the keys x, y, width,
 * height and maximized. For a window with a showing owner, the position is stored relative to the
 * owner's centre, so a restored dialog keeps its place beside the owner wherever the owner has
 * moved. Otherwise only the size is kept and the window is centred. Restored bounds are used only
 * if enough of them lies on some screen, and every public method except saveWindow, save and load
 * asserts the event thread.
 */
package nortania;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JFrame;

import org.jetbrains.annotations.NotNull;

public class WindowState implements Persistable {
    /**
     * Integer.MIN_VALUE marks a coordinate or size as not stored. computeBounds needs x and y set
     * and a width and height that are not negative.
     */
    private int boundsX = Integer.MIN_VALUE;
    private int boundsY = Integer.MIN_VALUE;
    private int boundsWidth = Integer.MIN_VALUE;
    private int boundsHeight = Integer.MIN_VALUE;

    /**
     * Stored as given; getStoredExtendedState keeps only the maximization bits.
     */
    private int extendedState;

    public final void storeBounds(Rectangle bounds) {
        SwingThreads.assertEdt();
        if (bounds != null) {
            this.boundsX = bounds.x;
            this.boundsY = bounds.y;
            this.boundsWidth = bounds.width;
            this.boundsHeight = bounds.height;
        }
        else {
            this.boundsX = Integer.MIN_VALUE;
            this.boundsY = Integer.MIN_VALUE;
            this.boundsWidth = Integer.MIN_VALUE;
            this.boundsHeight = Integer.MIN_VALUE;
        }
    }

    public final int getStoredExtendedState() {
        SwingThreads.assertEdt();
        return this.extendedState & Frame.MAXIMIZED_BOTH;
    }

    public final void storeExtendedState(int state) {
        SwingThreads.assertEdt();
        this.extendedState = state;
    }

    /**
     * Returns null when no full bounds are stored or when they fall off every screen.
     */
    public final Rectangle getStoredBounds(Window dialog) {
        SwingThreads.assertEdt();
        Rectangle restoredBounds = this.computeBounds(dialog);
        if (restoredBounds == null || !isOnScreen(restoredBounds)) {
            return null;
        }
        return restoredBounds;
    }

    private Rectangle computeBounds(Window p_owner) {
        SwingThreads.assertEdt();
        Rectangle restoredBounds = null;
        if (this.boundsX != Integer.MIN_VALUE && this.boundsY != Integer.MIN_VALUE && this.boundsWidth >= 0 && this.boundsHeight >= 0) {
            restoredBounds = new Rectangle(this.boundsX, this.boundsY, this.boundsWidth, this.boundsHeight);
        }
        if (restoredBounds == null) {
            return null;
        }
        Window owner = null;
        if (p_owner != null) {
            owner = p_owner.getOwner();
        }
        if (owner != null) {
            Rectangle ownerBounds = owner.getBounds();
            // Reverses saveWindow's offset. A stored x of 0 for a 200-wide dialog whose owner is
            // at x 300 and 800 wide gives 0 + 300 + 400 - 100 = 600, which centres it on the
            // owner.
            restoredBounds.x += ownerBounds.x + (ownerBounds.width / 2) - (restoredBounds.width / 2);
            restoredBounds.y += ownerBounds.y + (ownerBounds.height / 2) - (restoredBounds.height / 2);
        }
        return restoredBounds;
    }

    public final void restoreWindow(Window window) {
        SwingThreads.assertEdt();
        Rectangle bounds = this.computeBounds(window);
        Window owner = window.getOwner();
        if (!isShowingOwner(owner)) {
            owner = null;
        }
        // Full bounds are applied only when a showing owner exists and they lie on a screen.
        // Otherwise the stored size is applied and the window is centred on the owner or on the
        // screen.
        if (bounds != null && owner != null && isOnScreen(bounds)) {
            window.setBounds(bounds);
            return;
        }
        Dimension size = null;
        if (this.boundsWidth >= 0 && this.boundsHeight >= 0) {
            size = new Dimension(this.boundsWidth, this.boundsHeight);
        }
        if (size != null) {
            window.setSize(size);
        }
        if (owner != null) {
            ComponentUtils.centerIn(window, owner.getBounds());
        }
        else {
            ComponentUtils.centerOnScreen(window);
        }
    }

    public final void saveWindow(Window window) {
        Window owner = window.getOwner();
        //window has no owner or its owner is not showing: only the size is remembered
        if (owner == null || !isShowingOwner(owner)) {
            // The stored x and y stay as they were.
            Dimension size = window.getSize();
            if (size != null) {
                this.boundsWidth = size.width;
                this.boundsHeight = size.height;
            }
            else {
                this.boundsWidth = Integer.MIN_VALUE;
                this.boundsHeight = Integer.MIN_VALUE;
            }
            return;
        }
        //bounds are stored relative to the owner's center
        Rectangle ownerBounds = owner.getBounds();
        Rectangle bounds = window.getBounds();
        // Subtracts the top-left corner a centred window would have. An owner at x 100 and 800
        // wide, with a 200-wide dialog at x 400, stores 400 - (100 + 400 - 100) = 0.
        bounds.x -= ownerBounds.x + (ownerBounds.width / 2) - (bounds.width / 2);
        bounds.y -= ownerBounds.y + (ownerBounds.height / 2) - (bounds.height / 2);
        this.storeBounds(bounds);
    }

    private static boolean isShowingOwner(Window owner) {
        if (owner == null) {
            return false;
        }

        if (owner instanceof JFrame) {
            JFrame ownerFrame = (JFrame)owner;

            // Only a state exactly equal to ICONIFIED counts as minimised, and a frame under 10
            // pixels high is treated as not showing.
            if (ownerFrame.getExtendedState() == Frame.ICONIFIED) {
                return false;
            }

            if (ownerFrame.getSize().height < 10) {
                return false;
            }
        }
        return owner.isVisible();
    }

    private static boolean isOnScreen(Rectangle bounds) {
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();

        GraphicsDevice[] devices = environment.getScreenDevices();

        for (GraphicsDevice device : devices) {
            //consider if window is offscreen; if so, then don't show it
            //noinspection UnnecessaryLocalVariable
            Rectangle rememberedBounds = bounds;
            //the window counts as off-screen if only a margin of it remains on screen;
            //the window width is used for both the horizontal and the vertical margin
            int marginX = Math.min(50, rememberedBounds.width);
            int marginY = Math.min(50, rememberedBounds.width);
            Rectangle currentBounds = device.getDefaultConfiguration().getBounds();
            // On a 1920 by 1080 screen at 0,0, a 300-wide window at x 1900 fails, since 1900 is
            // not below 1920 - 50. The last test also rejects a top edge 5 or more pixels above
            // the screen.
            if (rememberedBounds.x < (currentBounds.x + currentBounds.width - marginX) && (rememberedBounds.x + rememberedBounds.width) > (currentBounds.x + marginX) && rememberedBounds.y < (currentBounds.y + currentBounds.height - marginY) && (rememberedBounds.y + rememberedBounds.height) > (currentBounds.y + marginY) && rememberedBounds.y > (currentBounds.y - 5)) {
                return true;
            }
        }
        return false;
    }

    public final void save(@NotNull SettingsWriter writer) {
        writer.setInt("x", this.boundsX);
        writer.setInt("y", this.boundsY);
        writer.setInt("width", this.boundsWidth);
        writer.setInt("height", this.boundsHeight);
        writer.setInt("maximized", this.extendedState);
    }

    /**
     * Each read passes the field's current value as the default.
     */
    public final void load(@NotNull Settings reader) throws SettingsException {
        this.boundsX = reader.getInt("x", this.boundsX);
        this.boundsY = reader.getInt("y", this.boundsY);
        this.boundsWidth = reader.getInt("width", this.boundsWidth);
        this.boundsHeight = reader.getInt("height", this.boundsHeight);
        this.extendedState = reader.getInt("maximized", this.extendedState);
    }

}
