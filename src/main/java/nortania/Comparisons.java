/*
 * Static comparison helpers that return negative, zero or positive in the usual Comparator sense.
 * compareVersions builds on compareLongs and VersionParser, and STRING_ORDER wraps
 * compareIgnoreCase.
 */
package nortania;

import java.util.Comparator;

/**
 * Comparison util methods.
 */
public final class Comparisons {

  public static boolean equalsNullSafe(final Object a, final Object b) {
    return a == b || a != null && a.equals(b);
  }
  
  /**
   * A null sorts after any non-null value, and two nulls are equal; otherwise a's own compareTo
   * decides.
   */
  public static int compareNullSafe(final Comparable a, final Comparable b) {
    if (a == null) {
      return b == null ? 0 : 1;
    }
    if (b == null) {
      return -1;
    }
    return a.compareTo(b);
  }
  
  /**
   * Compares two longs.
   */
  public static int compareLongs(final long a, final long b) {
    // Returns the sign directly instead of subtracting, so extreme values such as Long.MIN_VALUE
    // against 1 cannot overflow.
    return a == b ? 0 : (a > b ? 1 : -1);
  }

  /**
   * Only nullness decides: returns 1 when only a is null, -1 when only b is null, and 0 when both
   * are null or both are non-null.
   */
  public static int compareNullsFirst(final Object a, final Object b) {
    if (a == null) {
      return b == null ? 0 : 1;
    }
    if (b == null) {
      return -1;
    }
    return 0;
  }
 
  /**
   * reverses the comparison result if the reverse parameter is true.
   */
  public static int signedCompare(final int a, final boolean b) {
    return (b ? -a : a);
  }

  /**
   * Compares two booleans, where true sorts before false.
   */
  public static int compareBooleans(final boolean a, final boolean b) {
    if (a != b) {
      return b ? 1 : -1;
    }
    return 0;
  }

  /**
   * Raw comparator that casts both arguments to String and orders them with compareIgnoreCase.
   */
  public static final Comparator STRING_ORDER = new StringOrderComparator();

  /**
   * compares strings ignore case. it puts uppercase letters before lowercase
   * letters.
   */
  public static int compareIgnoreCase(final String s1, final String s2) {
    final int delta = s1.compareToIgnoreCase(s2);
    if (delta != 0) return delta;
    // Breaks ties between case-insensitively equal strings, e.g. "A" against "a" gives 65 - 97 <
    // 0, so "A" comes first.
    return s1.compareTo(s2);
  }

  /**
   * Compares two version-identifiers.
   */
  public static int compareVersions(final String range1, final String range2) {
    final VersionParser a = new VersionParser(range1);
    final VersionParser b = new VersionParser(range2);

    // Compares digit runs pairwise, and a missing run counts only if the other is nonzero, e.g.
    // "1.2" against "1.2.0" gives 0 and "1.10" against "1.9" gives 1.
    while (a.hasNumber || b.hasNumber) {
      if (!a.hasNumber) {
        if (b.number != 0) return -1;
      } else {
        if (!b.hasNumber) {
          if (a.number != 0) return 1;
        } else {
          final int delta = compareLongs(a.number, b.number);
          if (delta != 0) return delta;
        }
      }
      a.advanceToNumber();
      b.advanceToNumber();
    }
    return 0;
  }
}
