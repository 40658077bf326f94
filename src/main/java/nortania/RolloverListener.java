/*
 * Mouse listener that sets a button model's rollover flag while the pointer is over the button, so
 * RolloverMenuUI can paint that state.
 */
package nortania;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

final class RolloverListener extends MouseAdapter
{
    /**
     * The menu UI argument is not kept; the event source supplies the button.
     */
    RolloverListener(RolloverMenuUI menuUI)
    {
    }

    public final void mouseEntered(MouseEvent event)
    {
        // The event source must be an AbstractButton, or the cast fails.
        AbstractButton button = (AbstractButton) event.getSource();
        button.getModel().setRollover(true);
    }

    public final void mouseExited(MouseEvent event)
    {
        AbstractButton button = (AbstractButton) event.getSource();
        button.getModel().setRollover(false);
    }
}
