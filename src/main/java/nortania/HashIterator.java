/*
 * Walks a CustomHashMap's bucket table from the last index down to 0, following each bucket's
 * chain, and hands entries to subclasses through advance. It saves the map's modCount, so a change
 * not made through this iterator's remove makes the next call throw
 * ConcurrentModificationException.
 */
package nortania;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Interator implementation for hash map
 */
abstract class HashIterator implements Iterator {
  private int index;

  private HashEntry currentEntry;

  private int expectedModCount;

  private HashEntry nextEntry;

  private CustomHashMap map;

  HashIterator(final CustomHashMap map) {
    this.map = map;

    this.expectedModCount = map.modCount;
    HashEntry[] t = map.table;
    int i = t.length;
    HashEntry n = null;
    // With an empty map the scan is skipped, leaving nextEntry null and index at the table length,
    // so hasNext is false at once.
    if (map.size != 0) { // advance to first entry
      while (i > 0 && (n = t[--i]) == null);
    }
    this.nextEntry = n;
    this.index = i;
  }

  public boolean hasNext() {
    return nextEntry != null;
  }

  protected final HashEntry advance() {
    if (map.modCount != expectedModCount) throw new ConcurrentModificationException();

    HashEntry e = this.nextEntry;
    if (e == null) throw new NoSuchElementException();

    HashEntry n = e.next;
    HashEntry[] t = map.table;
    int i = index;
    while (n == null && i > 0)
      n = t[--i];
    index = i;
    nextEntry = n;
    return currentEntry = e;
  }

  public void remove() {
    if (currentEntry == null) throw new IllegalStateException();
    if (map.modCount != expectedModCount) throw new ConcurrentModificationException();
    Object k = currentEntry.key;
    // Clearing currentEntry first makes a second remove throw, and resyncing the expected count
    // afterwards lets iteration continue after this iterator's own removal.
    currentEntry = null;
    map.removeEntry(k);
    expectedModCount = map.modCount;
  }

}
