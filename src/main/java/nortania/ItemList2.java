/*
 * Wraps the line list of a search document's root, fetched once at construction; iteration goes
 * through a ReadOnlyIterator over that list, while get, size and getName index it directly.
 */
package nortania;

import java.util.Iterator;
import java.util.List;

public final class ItemList2 implements Iterable {
  private final List items;

  public ItemList2(final SearchDocument document) {
    Log2.checkNotNull(document);
    items = document.getRoot().getLines();
  }

  public final Iterator iterator() {
    return new ReadOnlyIterator(items);
  }

  public final TextLine get(final int index) {
    return (TextLine) items.get(index);
  }

  public final int size() {
    return items.size();
  }

  public final String getName(final int index) {
    return ((TextLine) items.get(index)).getText3();
  }
}
