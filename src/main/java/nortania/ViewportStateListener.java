/*
 * Change listener that repaints a viewport on each state change, such as scrolling or resizing,
 * whenever its view supplies a ViewportBackgroundPainter, since that background depends on where
 * the view sits.
 */
package nortania;

import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ViewportStateListener implements ChangeListener
{
    private CustomPaintViewportUI owner;

    ViewportStateListener(CustomPaintViewportUI owner)
    {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent event)
    {
        Object source = event.getSource();
        // Events from sources that are not viewports are ignored.
        if (!(source instanceof JViewport)) {
            return;
        }
        JViewport viewport = (JViewport) source;
        ViewportBackgroundPainter painter = CustomPaintViewportUI.findCustomViewportUI(viewport);
        if (painter != null) {
            viewport.repaint();
        }
    }
}
