/*
 * Sends key pressed and key typed events from the watched component to the owner's static
 * handleKeyEvent, so both kinds pass through one handler; key releases are not forwarded.
 */
package nortania;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyForwarder extends KeyAdapter {

    private TypeAheadHandler owner;

    KeyForwarder(final TypeAheadHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void keyPressed(final KeyEvent event) {
        TypeAheadHandler.handleKeyEvent(owner, event);
    }

    @Override
    public final void keyTyped(final KeyEvent event) {
        TypeAheadHandler.handleKeyEvent(owner, event);
    }

}
