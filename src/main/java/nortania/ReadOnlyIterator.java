/*
 * Iterates a collection's elements while refusing removal: hasNext and next forward to the
 * collection's own iterator, and remove always throws UnsupportedOperationException.
 */
package nortania;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over a collection.
 */
public final class ReadOnlyIterator implements Iterator {
  private final Iterator iterator;

  /**
   * Erzeugt ein neues, read-only Objekt.
   */
  public ReadOnlyIterator(final Collection collection) {
    Log2.checkNotNull(collection);
    // The iterator is taken once at construction, so later changes to the collection behave as
    // that collection's iterator defines.
    this.iterator = collection.iterator();
  }

  public final boolean hasNext() {
    return iterator != null && iterator.hasNext();
  }

  public final Object next() {
    if (iterator == null) throw new NoSuchElementException();
    return iterator.next();
  }

  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
