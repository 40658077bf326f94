/*
 * Bundles the keymap, menu model, namer and default mapping that AcceleratorPanel.collectEntries
 * needs to gather accelerator rows for one menu.
 */
package nortania;

import java.util.Map;

public class AcceleratorContext {
  private AppSettings keymap;
  private MenuModel target;
  private ActionNamer namer;
  private Map mapping;
  public final AppSettings getKeymap() {
    return keymap;
  }

  public final MenuModel getTarget() {
    return target;
  }

  public final ActionNamer getNamer() {
    return namer;
  }

  public final Map getMapping() {
    return mapping;
  }

  /**
   * Rejects a null for any argument through Log2.checkNotNull; the no-argument constructor leaves
   * every field null, so its getters then return null.
   */
  public AcceleratorContext(AppSettings keymap, MenuModel model, ActionNamer namer, Map mapping) {
    this.keymap = (AppSettings) Log2.checkNotNull(keymap);
    this.target = (MenuModel) Log2.checkNotNull(model);
    this.namer = (ActionNamer) Log2.checkNotNull(namer);
    this.mapping = (Map) Log2.checkNotNull(mapping);
  }

  public AcceleratorContext() {
 }

}
