/*
 * Persistable pair of an action identifier and a keystroke, written as an id plus keystroke text
 * and read back through KeyStroke.getKeyStroke. A null keystroke stands for an action with no
 * accelerator.
 */
package nortania;

import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

public final class AcceleratorEntry implements Persistable {
  private Identifier action;
  private KeyStroke keyStroke;
  public final Identifier getAction() {
    Log2.checkNotNull(action);    return action;
  }

  public final KeyStroke getKeyStroke() {
    return keyStroke;
  }

  public final void save(@NotNull SettingsWriter writer) {
    action.writeTo("id", writer);
    // A null stroke is passed to toText as is; load treats a missing string as null.
    writer.setString("keystroke", KeyStrokeText.toText(keyStroke));
  }

  public final void load(@NotNull Settings settings) throws SettingsException {
    action = Identifier.parse("id", settings);
    String keyStrokeText = settings.getString("keystroke", (String)null);
    // KeyStroke.getKeyStroke returns null for text it cannot parse, so malformed text loads as no
    // accelerator.
    keyStroke = keyStrokeText != null ? KeyStroke.getKeyStroke(keyStrokeText) : null;
  }

  public AcceleratorEntry(Identifier action, KeyStroke keyStroke) {
    Log2.checkNotNull(action);
    this.action = action;
    this.keyStroke = keyStroke;
  }

  /**
   * Used by AcceleratorEntryFactory; load must run before getAction, which checks that the action
   * is set.
   */
  public AcceleratorEntry() {
 }

}
