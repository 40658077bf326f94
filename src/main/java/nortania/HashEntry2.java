package nortania;

/**
 * Entry-element of strategy hash set
 */
final class HashEntry2 {

  /** Cached hash of the key. */
  final int hash;

  /** Key, masked by StrategyHashSet.maskNull */
  final Object key;

  /**
   * Holds the element as added, which replaces the value on an equivalent re-add.
   */
  Object value;

  /** Next element in bucket. */
  HashEntry2 next;

  /** Creates one entry in the strategy hash set. */
  HashEntry2(final int h, final Object k, final Object v, final HashEntry2 n) {
    hash = h;
    key = k;
    value = v;
    next = n;
  }

  public final Object getValue() {
    return value;
  }

  public final String toString() {
    // The null sentinel is printed as null.
    StringBuilder append = new StringBuilder().append(key != StrategyHashSet.nullKey ? key : null).append("=").append(value);
    return append.toString();
  }
}
