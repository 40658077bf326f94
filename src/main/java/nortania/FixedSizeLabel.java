package nortania;

import java.awt.Rectangle;

import com.jidesoft.swing.StyledLabel;

/**
 * A styled label for cell renderers: the tree or table that paints it sets its size, so its
 * validate, revalidate and repaint calls do nothing.
 */
public abstract class FixedSizeLabel extends StyledLabel {

    protected FixedSizeLabel() {
    }

    /**
     * The tree or table sizes and paints this label, so a layout or repaint request from it would
     * be wasted work.
     */
    public final void validate() {
    }

    public final void revalidate() {
    }

    public final void repaint(final long tm, final int x, final int y,
            final int width, final int height) {
    }

    public final void repaint(final Rectangle r) {
    }
}
