/*
 * Exposes a name; initializing the constant begin$ calls begin$() once.
 */
package nortania;

public interface NamedItem {
  boolean begin$ = begin$();

  static boolean begin$() {
    new NamedItemComparator();
    return true;
  }

  String getName();
}
