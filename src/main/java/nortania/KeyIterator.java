/*
 * Returns each CustomHashMap key through HashIterator's table walk.
 */
package nortania;

final class KeyIterator extends HashIterator {
  KeyIterator(CustomHashMap map) {
    super(map);
  }

  public final Object next() {
    return advance().getKey();
  }
}
