/*
 * Turns each labeled action reported through handleLabel into an AcceleratorItem, pairing the
 * action with its current keystroke from the keymap, and appends it to the caller's list.
 */
package nortania;

import java.util.List;
import java.util.Map;

final class AcceleratorCollector extends LabelingVisitor {
  private AppSettings keymap;
  private MenuModel target;
  private List list;
  private Map mapping;
  @Override
  protected final void handleLabel(String name, Identifier action) {
    AcceleratorItem item = new AcceleratorItem(
      keymap, target, action, keymap.get(action), name, mapping);
    list.add(item);
  }

  AcceleratorCollector(AcceleratorPanel accelerators, ActionNamer namer,
                       List list, AppSettings keymap, MenuModel target, Map mapping) {
    super(namer);
    this.list = list;
    this.keymap = keymap;
    this.target = target;
    this.mapping = mapping;
  }

}
