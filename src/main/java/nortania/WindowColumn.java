/*
 * Table column showing the title of the menu model each row came from; the panel adds it only when
 * built with singleFile set.
 */
package nortania;

final class WindowColumn extends ComparingColumn {
  @Override
  protected final String toText(Object model) {
    AcceleratorItem item = (AcceleratorItem) model;
    String windowTitle = item.getTarget().getTitle();
    return windowTitle;
  }

  WindowColumn(AcceleratorPanel accelerators, String key) {
    super(key);
  }

}
