package nortania;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Hands the key presses of a key stroke field to the field.
 */
final class KeyStrokeCapture extends KeyAdapter {
  private final KeyStrokeSetting owner;

  KeyStrokeCapture(KeyStrokeSetting owner) {
    this.owner = owner;
  }

  @Override
  public final void keyPressed(KeyEvent e) {
    owner.keyPressed(e);
  }
}
