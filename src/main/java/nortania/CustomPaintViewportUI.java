/*
 * Viewport delegate that lets the viewed component's UI paint the viewport background. update asks
 * findCustomViewportUI for a ViewportBackgroundPainter and falls back to basic painting when none
 * is found. A ViewportStateListener added in installUI repaints the viewport on state changes
 * while such a painter is present. installUI and uninstallUI must stay paired, so the one listener
 * added is the one removed.
 */
package nortania;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicViewportUI;

/**
 * A viewport UI that detects whether the underlying view provides a custom
 * <code>ViewportBackgroundPainter</code> and delegates painting of the
 * viewport background to it.
 */
public final class CustomPaintViewportUI extends BasicViewportUI
{
    public static ComponentUI createUI(JComponent c)
    {
        return new CustomPaintViewportUI();
    }

    /**
     * Created once per UI instance so uninstallUI removes exactly the object installUI added.
     */
    private final ChangeListener viewportListener = new ViewportStateListener(this);

    public final void installUI(JComponent c)
    {
        super.installUI(c);

        JViewport viewport = (JViewport) c;
        viewport.addChangeListener(this.viewportListener);
    }

    public final void uninstallUI(JComponent c)
    {
        JViewport viewport = (JViewport) c;
        viewport.removeChangeListener(this.viewportListener);

        super.uninstallUI(c);
    }

    public final void update(Graphics g, JComponent viewport)
    {
        // The painter is looked up on every paint, so swapping the view's UI takes effect on the
        // next repaint.
        ViewportBackgroundPainter painter = findCustomViewportUI((JViewport) viewport);
        if (painter != null) {
            painter.paintViewportBackground(g, (JViewport) viewport);
        } else {
            super.update(g, viewport);
        }
    }

    static ViewportBackgroundPainter findCustomViewportUI(JViewport viewport)
    {
        // Non-opaque or empty viewports are left to basic painting.
        if (!viewport.isOpaque()) {
            return null;
        }
        Component view = viewport.getView();
        if (view == null) {
            return null;
        }
        // The UI comes from DualErrorSink.invokeGetter with the method name getUI, so any view
        // class with such a method can supply a painter; anything that is not a
        // ViewportBackgroundPainter, null included, yields null.
        Object ui = DualErrorSink.invokeGetter(view, "getUI", null);
        if (ui instanceof ViewportBackgroundPainter) {
            return (ViewportBackgroundPainter) ui;
        } else {
            return null;
        }
    }
}
