/*
 * Mouse listener that asks for keyboard focus on its component whenever a mouse button is pressed
 * over it, using requestFocusInWindow, which does not switch the focused window.
 */
package nortania;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class FocusOnPressListener extends MouseAdapter {
    private JComponent component;

    FocusOnPressListener(JComponent component) {
        this.component = component;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        this.component.requestFocusInWindow();
    }

}
