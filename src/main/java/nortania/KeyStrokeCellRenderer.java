/*
 * Text column of the accelerator table that shows the stroke that the row's defaults give to the
 * row's action.
 */
package nortania;

import javax.swing.KeyStroke;

/**
 * Shows the default stroke of the row's action.
 */
final class KeyStrokeCellRenderer extends ComparingColumn {
  @Override
  protected final String toText(Object model) {
    AcceleratorItem item = (AcceleratorItem) model;
    KeyStroke keyStroke = (KeyStroke) item.getDefaults().get(item.getAction());
    return KeyStrokeText.toDisplayText(keyStroke);
  }

  KeyStrokeCellRenderer(AcceleratorPanel accelerators, String key) {
    super(key);
  }
}
