package nortania;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Hash set whose element equality and matching are decided by an Equivalence strategy instead of
 * equals; elements are stored as entry values, keyed by the null-masked element.
 */
public final class StrategyHashSet implements Set {
  /** The table, resized as necessary. Length MUST Always be a power of two. */
  HashEntry2 table[];

  /** The number of key-value mappings contained in this map. */
  int size;

  /** The next size value at which to resize (capacity * load factor). */
  private int threshold;

  /** The load factor for the hash table. */
  private final float loadFactor;

  /**
   * The number of times this HashMap has been structurally modified Structural modifications are those that change the
   * number of mappings in the HashMap or otherwise modify its internal structure (e.g., rehash). This field is used to make
   * iterators on Collection-views of the HashMap fail-fast. (See ConcurrentModificationException.)
   */
  volatile int modCount;

  private final Equivalence equivalence;

  /**
   * instantiates a new strategy hash set.
   */
  public StrategyHashSet() {
    this(Equivalence.lenient, 16, 0.75f);
  }

  /**
   * instantiates a new strategy hash set.
   * 
   * @param equivalence strategy used to compare elements
   */
  public StrategyHashSet(final Equivalence equivalence) {
    this(equivalence, 16, 0.75f);
  }

  /**
   * The initialCapacity and loadFactor arguments are overwritten: capacity is always 16, load
   * factor 0.75, threshold 12.
   */
  private StrategyHashSet(final Equivalence equivalence, int initialCapacity, final float loadFactor) {
    Log2.checkNotNull(equivalence);
    this.equivalence = equivalence;

    // Gate.clamp(1, 16, 1 << 30) yields the 16 used as starting capacity here.
    initialCapacity = Gate.clamp(1, 16, 1 << 30);

    // Find a power of 2 >= initialCapacity
    int capacity = 1;
    while (capacity < initialCapacity)
      capacity <<= 1;

    this.loadFactor = 0.75f;
    threshold = (int) (capacity * 0.75f);
    table = new HashEntry2[capacity];
  }

  /**
   * Adds a new element. Replaces old element if necessary.
   * 
   * @return boolean if the element is newly added
   */
  public final boolean add(final Object o) {
    // Null is mapped to a sentinel so it can be hashed and stored like any element.
    Object k = maskNull(o);
    int hash = hash(k);
    int h = hash;
    // Bucket index via mask, valid only because the table length is a power of two, e.g. hash 37
    // in a 16-slot table gives 37 & 15 = 5.
    int i = h & table.length - 1;

    // An equivalent element replaces the stored one; the return reflects whether the old value was
    // null, and the set size and mod count stay unchanged.
    for (HashEntry2 e = table[i]; e != null; e = e.next) {
      if (e.hash == h && keysEqual(k, e.key)) {
        final Object oldValue = e.value;
        e.value = o;
        return oldValue == null;
      }
    }

    modCount++;
    table[i] = new HashEntry2(h, k, o, table[i]);
    // Growth happens once size exceeds the threshold, e.g. the 13th element in a 16-slot table
    // doubles it to 32 with threshold 24.
    if (++size > threshold) {
      // structural changes will increase the size of the set
      // increases the capacity, rehashes the key, assigns the entry
      // to a different bucket.

      final int newCapacity = 2 * table.length;
      StrategyHashSet set = this;
      HashEntry2[] oldTable = table;
      int oldCapacity = oldTable.length;
      // At the maximum capacity the table stops growing and the threshold is raised so this branch
      // is not re-entered.
      if (oldCapacity == 1 << 30) {
        threshold = Integer.MAX_VALUE;
        return true;
      }
      else {
        HashEntry2 newTable[] = new HashEntry2[newCapacity];

        // Transfer entries
        HashEntry2[] src = set.table;
        HashEntry2[] dest = newTable;
        int dest_length = dest.length;
        // Each chain is moved to the new table by prepending, so chain order is reversed; the
        // cached hash avoids recomputing hashCode.
        for (int j = 0; j < src.length; j++) {
          HashEntry2 e1;
          if ((e1 = src[j]) != null) {
            src[j] = null;
            HashEntry2 next;
            do {
              next = e1.next;
              int h1 = e1.hash;
              int i1 = h1 & dest_length - 1;
              e1.next = dest[i1];
              dest[i1] = e1;
              e1 = next;
            }
            while (next != null);
          }
        }

        set.table = newTable;
        set.threshold = (int) (newCapacity * set.loadFactor);
      }
    }

    return true;
  }

  public final boolean addAll(final Collection c) {
    boolean added = false;
    for (final Iterator it = c.iterator(); it.hasNext();) {
      final Object o = it.next();
      final boolean set = add(o);
      if (set) added = true;
    }
    return added;
  }

  public final boolean remove(final Object o) {
    boolean v = removeNode(o) != null;
    return v;
  }

  public final boolean removeAll(final Collection c) {
    boolean modified = false;

    // Iterates whichever side is smaller in the sense of size comparison: removes c's elements
    // directly when this set is larger, otherwise tests each own element against c.
    if (size() > c.size()) {
      for (final Iterator i = c.iterator(); i.hasNext();) {
        modified |= remove(i.next());
      }
    }
    else {
      for (final Iterator i = iterator(); i.hasNext();) {
        if (c.contains(i.next())) {
          i.remove();
          modified = true;
        }
      }
    }
    return modified;
  }

  public final boolean retainAll(final Collection c) {
    boolean modified = false;
    Iterator e = iterator();
    while (e.hasNext()) {
      if (!c.contains(e.next())) {
        e.remove();
        modified = true;
      }
    }
    return modified;
  }

  /**
   * Keeps the table capacity; only buckets are emptied, and the mod count invalidates open
   * iterators.
   */
  public final void clear() {
    modCount++;
    HashEntry2[] tab = table;
    for (int i = 0; i < tab.length; i++)
      tab[i] = null;
    size = 0;
  }

  public final Iterator iterator() {
    return new SetElementIterator(this);
  }

  public final int size() {
    return size;
  }

  public final boolean isEmpty() {
    return size == 0;
  }

  public final boolean contains(final Object o) {
    Object k = maskNull(o);
    int h = hash(k);
    HashEntry2[] elements = table;
    HashEntry2 e;
    // Only the element's own bucket chain is searched, compared by cached hash first and then by
    // the equivalence.
    for (e = elements[h & elements.length - 1];; e = e.next) {
      if (e == null) break;
      if (e.hash == h && keysEqual(k, e.key)) {
        break;
      }
    }
    return e != null;
  }

  public final boolean containsAll(final Collection collection) {
    for (final Iterator iter = collection.iterator(); iter.hasNext();) {
      boolean contains = contains(iter.next());
      if (!contains) return false;
    }
    return true;
  }

  public final Object[] toArray() {
    final Object[] array = new Object[size()];
    int idx = 0;
    for (final Iterator iter = iterator(); iter.hasNext(); idx++) {
      Object object = iter.next();
      array[idx] = object;
    }
    return array;
  }

  /**
   * Allocates a new array of the same component type when the given one is too small; a larger
   * array gets a null marker right after the last element.
   */
  public final Object[] toArray(final Object[] array) {
    final int size = size();
    Object[] a = array;
    if (a.length < size) a = (Object[]) Array.newInstance(a.getClass().getComponentType(), size);

    final Iterator it = iterator();
    for (int i = 0; i < size; i++) {
      Object o = it.next();
      a[i] = o;
    }

    if (a.length > size) a[size] = null;

    return a;
  }

  public final String toString() {
    final StringBuffer sb = new StringBuffer();
    sb.append("[");
    int idx = 0;
    for (final Object element : this) {
      if (idx != 0) sb.append(", ");

      // Guards against infinite recursion when the set contains itself.
      sb.append(element == this ? "(this Collection)" : String.valueOf(element));
      idx++;
    }
    sb.append("]");
    return sb.toString();
  }

  /**
   * Implementation of removal method.
   * 
   * @param key
   * @return removed entry or null, if no entry is equivalent to the key
   */
  final HashEntry2 removeNode(final Object key) {
    final Object k = maskNull(key);
    final int h = hash(k);
    final HashEntry2[] tab = table;
    final int size = tab.length;
    final int hash = h;
    final int i = hash & size - 1;
    HashEntry2 prev = tab[i];
    HashEntry2 e = prev;

    while (e != null) {
      final HashEntry2 next = e.next;
      if (e.hash == h && keysEqual(k, e.key)) {
        modCount++;
        this.size--;
        if (prev == e) tab[i] = next;
        else
          prev.next = next;
        return e;
      }
      prev = e;
      e = next;
    }

    return e;
  }

  /**
   * Compares two keys using the equivalence strategy.
   */
  private boolean keysEqual(final Object k1, final Object k2) {
    return equivalence.equal(k1, k2);
  }

  // Sentinel used to hold a place for null keys
  static final Object nullKey = new Object();

  private static Object maskNull(final Object key) {
    return key == null ? nullKey : key;
  }

  /**
   * Mixes the hashCode bits so that power-of-two masking uses more than the low bits.
   */
  private static int hash(final Object x) {
    int h = x.hashCode();
    // Scrambles the bits of the hash code.
    h += ~(h << 9);
    h ^= h >>> 14;
    h += h << 4;
    h ^= h >>> 10;
    return h;
  }
}
