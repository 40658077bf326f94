/*
 * Returns each CustomHashMap value through HashIterator's table walk.
 */
package nortania;

final class ValueIterator extends HashIterator {
  ValueIterator(CustomHashMap map) {
    super(map);
  }

  public final Object next() {
    return advance().value;
  }
}
