package nortania;

import javax.swing.KeyStroke;

/**
 * Selection model of the accelerator table that also fires when the stroke in the field changes,
 * so actions depending on both are updated.
 */
final class KeyStrokeBinding extends SelectionTracker implements ValueListener2 {
  private final KeyStrokeSetting field;

  KeyStrokeBinding(ColumnTableModel table, KeyStrokeSetting field) {
    super(table.getTable());
    // A null field fails here, before the listener is registered.
    this.field = (KeyStrokeSetting) Log2.checkNotNull(field);
    // Registering here makes every stroke edit fire the selection listeners.
    field.addListener(this);
  }

  public final KeyStroke getKeyStroke() {
    return field.getKeyStroke();
  }

  public final void onValue(PanelProvider source) {
    // The source is ignored, and any change of the field notifies the listeners.
    notifyListeners();
  }
}
