/*
 * Table column showing each row's menu item name, the label passed when the row was collected.
 */
package nortania;

final class MenuItemColumn extends ComparingColumn {
  @Override
  protected final String toText(Object model) {
    AcceleratorItem item = (AcceleratorItem) model;
    String name = item.getName();
    return name;
  }

  MenuItemColumn(AcceleratorPanel accelerators, String key) {
    super(key);
  }

}
