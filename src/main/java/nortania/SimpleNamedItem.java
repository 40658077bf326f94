/*
 * NamedItem holding one string as both its name and its toString label, so lists that show items
 * display the name.
 */
package nortania;

public final class SimpleNamedItem implements NamedItem {
  private final String name;
  private final String label;
  public final String getName() {
    return name;
  }

  @Override
  public final String toString() {
    return label;
  }

  public SimpleNamedItem(String name) {
    this.name = name;
    this.label = name;
  }

}
