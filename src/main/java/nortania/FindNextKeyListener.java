/*
 * Runs FindNextAction when a key press in the search field matches its shortcut. The event is then
 * consumed so the text field does not also handle that keystroke.
 */
package nortania;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FindNextKeyListener extends KeyAdapter {
    private FindNextAction action;

    FindNextKeyListener(FindNextAction action) {
        this.action = action;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        int modifiers = e.getModifiers();
        int keyCode = e.getKeyCode();

        if (ComponentUtils.matchesKey(FindNextAction.shortcut, modifiers, keyCode)) {
            // Without text or a filter, perform's own null checks make this call do nothing.
            action.perform();
            e.consume();
        }
    }
}
