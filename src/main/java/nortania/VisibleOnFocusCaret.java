/*
 * Caret that is visible only while its component has focus and is enabled.
 */
package nortania;

import java.awt.event.FocusEvent;

import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.JTextComponent;

public final class VisibleOnFocusCaret extends BasicTextUI.BasicCaret
{
    public final void focusGained(FocusEvent event)
    {
        JTextComponent component = getComponent();
        if (component.isEnabled()) {
            setVisible(true);
            setSelectionVisible(true);
        }
    }

    public final void focusLost(FocusEvent event)
    {
        setVisible(false);
        // On a temporary loss the caret hides but the selection stays highlighted.
        setSelectionVisible(event.isTemporary());
    }
}
