/*
 * A named sort state carrying the arrow icon to show for it, or null for none; toString returns
 * the name.
 */
package nortania;

public final class SortOption {
  SortOption(String name, ArrowIcon icon) {
    this.label = name;
    this.icon = icon;
  }

  @Override
  public final String toString() {
    return label;
  }

  private final String label;
  final ArrowIcon icon;
}
