/*
 * Walks a StrategyHashSet's bucket table from the last index down to 0, following each bucket's
 * chain, and hands entries to subclasses through advance. It saves the set's modCount, so a change
 * not made through this iterator's remove makes the next call throw
 * ConcurrentModificationException.
 */
package nortania;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A strategy set stores elements using a hash table.
 */
abstract class SetIterator implements Iterator {
  private int index;

  private HashEntry2 currentNode;

  private int expectedModCount;

  private HashEntry2 nextNode;

  private StrategyHashSet set;

  SetIterator(final StrategyHashSet set) {
    this.set = set;

    this.expectedModCount = set.modCount;
    HashEntry2[] t = set.table;
    int i = t.length;
    HashEntry2 n = null;
    // The post-decrement leaves i at the first non-empty bucket; with an empty set the scan is
    // skipped, so i stays at the table length and hasNext is false.
    if (set.size != 0) { // advance to first entry
      while (i-- > 0 && (n = t[i]) == null)
        ;
    }
    this.nextNode = n;
    this.index = i;
  }

  public boolean hasNext() {
    return nextNode != null;
  }

  protected final HashEntry2 advance() {
    if (set.modCount != expectedModCount) throw new ConcurrentModificationException();

    HashEntry2 e = this.nextNode;
    if (e == null) throw new NoSuchElementException();

    HashEntry2 n = e.next;
    HashEntry2[] t = set.table;
    int i = index;
    while (n == null && i > 0)
      n = t[--i];
    index = i;
    nextNode = n;
    return currentNode = e;
  }

  public void remove() {
    if (currentNode == null) throw new IllegalStateException();
    if (set.modCount != expectedModCount) throw new ConcurrentModificationException();
    // The stored key is the null sentinel for a null element, and maskNull leaves the sentinel
    // unchanged, so removeNode still finds it.
    Object k = currentNode.key;
    currentNode = null;
    // Resyncing the expected count after this removal lets iteration go on, and the cleared
    // currentNode makes a second remove throw.
    set.removeNode(k);
    expectedModCount = set.modCount;
  }

}
