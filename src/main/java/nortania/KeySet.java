/*
 * Live view of a CustomHashMap's keys: size, lookup, removal and clear go straight to the map, so
 * changes show in both.
 */
package nortania;

import java.util.AbstractSet;
import java.util.Iterator;

final class KeySet extends AbstractSet {
  private CustomHashMap map;

  KeySet(CustomHashMap map) {
    this.map = map;
  }

  public final Iterator iterator() {
    return new KeyIterator(map);
  }

  public final int size() {
    return map.size;
  }

  public final boolean contains(Object v) {
    return map.containsKey(v);
  }

  public final boolean remove(Object k) {
    // removeEntry returns the removed entry or null, so the result tells whether a key was
    // actually present.
    return map.removeEntry(k) != null;
  }

  public final void clear() {
    map.clear();
  }
}
