/*
 * Scrolls the text view by one unit up or down without touching the caret; bind() maps it to
 * Ctrl+Up and Ctrl+Down. The visible rectangle is shifted by the component's vertical unit
 * increment times the direction and passed to scrollRectToVisible.
 */
package nortania;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class ScrollAction extends StateAwareTextAction {

    /**
     * -1 for up and 1 for down; it both picks the increment direction and signs the shift.
     */
    private final int scrollDirection;

    public static void bind(final Keymap keymap) {
        keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK),
                new ScrollAction("scroll-up", -1));
        keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK),
                new ScrollAction("scroll-down", 1));
    }

    private ScrollAction(final String actionCommand, final int scrollDirection) {
        super(actionCommand);
        this.scrollDirection = scrollDirection;
    }

    @Override
    protected final boolean performAction(final JTextComponent component, final EditorState state) {
        final Rectangle visible = component.getVisibleRect();
        // With a unit increment of 16 and direction -1, the rectangle moves 16 pixels up.
        visible.translate(0, component.getScrollableUnitIncrement(visible, SwingConstants.VERTICAL, scrollDirection)
                * scrollDirection);
        component.scrollRectToVisible(visible);
        return true;
    }
}
