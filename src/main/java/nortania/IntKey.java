/*
 * Immutable int wrapper for hash keys and sorted collections: the hash is the int itself, and
 * ordering goes through Comparisons.compareLongs.
 */
package nortania;

/**
 * Comparable key-wrapper for int.
 */
public final class IntKey implements Comparable {
  private final int value;

  /**
   * Erzeugt ein neues, read-only Objekt.
   */
  public IntKey(final int value) {
    this.value = value;
  }

  public final int hashCode() {
    return value;
  }

  public final boolean equals(final Object other) {
    if (other == null || !(other instanceof IntKey)) return false;
    return value == ((IntKey) other).value;
  }

  public final int compareTo(final Object other) {
    // A non-IntKey argument throws ClassCastException here, and a null one throws
    // NullPointerException on key.value.
    final IntKey key = (IntKey) other;
    return Comparisons.compareLongs(value, key.value);
  }
}
