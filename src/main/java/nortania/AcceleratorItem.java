/*
 * One editable row of the accelerators table: an action, its display name, its owning keymap and
 * menu, a mutable keystroke, and the defaults map used for reset.
 */
package nortania;

import java.util.Collections;
import java.util.Map;

import javax.swing.KeyStroke;

final class AcceleratorItem {
  private final AppSettings keymap;
  private final MenuModel target;
  private final String name;
  private final Identifier action;
  /**
   * The only mutable field; Assign, Clear and Reset change it, and the keymap stays untouched
   * until AcceleratorPanel.commitChanges copies it over.
   */
  private KeyStroke keyStroke;
  private final Map defaults;
  public final AppSettings getKeymap() {
    return keymap;
  }

  public final MenuModel getTarget() {
    return target;
  }

  public final String getName() {
    return name;
  }

  public final Identifier getAction() {
    return action;
  }

  public final KeyStroke getKeyStroke() {
    return keyStroke;
  }

  public final void setKeyStroke(KeyStroke keyStroke) {
    this.keyStroke = keyStroke;
  }

  /**
   * Callers get a read-only view of the map the collector passed in; the constructor does not
   * null-check that map.
   */
  public final Map getDefaults() {
    return Collections.unmodifiableMap(defaults);
  }

  public AcceleratorItem(AppSettings keymap, MenuModel target, Identifier action, KeyStroke keyStroke, String name, Map defaults) {
    super();
    this.keymap = (AppSettings) Log2.checkNotNull(keymap);
    this.target = (MenuModel) Log2.checkNotNull(target);
    this.action = (Identifier) Log2.checkNotNull(action);
    this.defaults = defaults;
    this.keyStroke = keyStroke;
    this.name = name;
 }

}
