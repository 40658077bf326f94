/*
 * Live view of a CustomHashMap's values; size, containment and clear go straight to the map, and
 * iteration uses ValueIterator.
 */
package nortania;

import java.util.AbstractCollection;
import java.util.Iterator;

final class Values extends AbstractCollection {
  private CustomHashMap map;

  Values(CustomHashMap map) {
    this.map = map;
  }

  public final Iterator iterator() {
    return new ValueIterator(map);
  }

  public final int size() {
    return map.size;
  }

  public final boolean contains(Object v) {
    return map.containsValue(v);
  }

  public final void clear() {
    map.clear();
  }
}
