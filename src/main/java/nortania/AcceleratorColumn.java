/*
 * Table column whose cell text is the row's current keystroke as rendered by
 * KeyStrokeText.toDisplayText; the model must be an AcceleratorItem.
 */
package nortania;

import javax.swing.KeyStroke;

final class AcceleratorColumn extends ComparingColumn {
  @Override
  protected final String toText(Object model) {
    AcceleratorItem item = (AcceleratorItem) model;
    KeyStroke keyStroke = item.getKeyStroke();
    String text = KeyStrokeText.toDisplayText(keyStroke);
    return text;
  }

  AcceleratorColumn(AcceleratorPanel accelerators, String key) {
    super(key);
  }

}
