/*
 * Base for labels whose validate, revalidate and repaint requests are dropped, so layout and
 * repainting are left to other code; toString shows the icon and text.
 */
package nortania;

import java.awt.Rectangle;

/**
 * A label whose validate, revalidate and repaint calls do nothing.
 */
public abstract class StaticLabel extends TruncatingLabel {

    public final void validate() {
    }

    public final void revalidate() {
    }

    public final void repaint(final long aTm, final int aX, final int aY,
            final int aWidth, final int aHeight) {
    }

    public final void repaint(final Rectangle aR) {
    }

    public String toString() {
        return this.getIcon() + " " + this.getText();
    }

    protected StaticLabel() {
    }

}
