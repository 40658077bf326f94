package nortania;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Labelled field showing a key stroke. Pressing a key combination in it makes that combination
 * the new stroke; listeners are told of every change.
 */
public final class KeyStrokeSetting extends Editor {
  private final JTextField textField;
  private KeyStroke keyStroke;

  public KeyStrokeSetting(String label) {
    super(label);
    // 12 columns wide.
    textField = new JTextField(12);
    // Typed characters never reach the text; the field shows the stroke only.
    textField.setEditable(false);
    textField.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        takeKeyStroke(e);
      }
    });
    setLabelTarget(textField);
  }

  protected final JComponent createInputComponent() {
    return textField;
  }

  public final KeyStroke getKeyStroke() {
    return keyStroke;
  }

  /**
   * Null clears the field.
   */
  public final void setKeyStroke(KeyStroke keyStroke) {
    // Setting an equal stroke, null included, changes nothing and fires nothing.
    if (Comparisons.equalsNullSafe(this.keyStroke, keyStroke)) {
      return;
    }
    this.keyStroke = keyStroke;
    String text = KeyStrokeText.toDisplayText(keyStroke);
    // A stroke with no display text shows as an empty field.
    textField.setText(text != null ? text : "");
    fireChanged();
  }

  /**
   * Takes the stroke of a key press; presses of a modifier key alone are waiting for the key that
   * completes the combination.
   */
  private void takeKeyStroke(KeyEvent e) {
    switch (e.getKeyCode()) {
      case KeyEvent.VK_SHIFT:
      case KeyEvent.VK_CONTROL:
      case KeyEvent.VK_ALT:
      case KeyEvent.VK_ALT_GRAPH:
      case KeyEvent.VK_META:
      // A press with no key code is ignored like a lone modifier.
      case KeyEvent.VK_UNDEFINED:
        return;
      default:
        break;
    }
    // The press is consumed so it is not processed further, for example by key bindings.
    e.consume();
    // Ctrl+S pressed here becomes the stroke of S with the Ctrl modifier.
    setKeyStroke(KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers()));
  }
}
