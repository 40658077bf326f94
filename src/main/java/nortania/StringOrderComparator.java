/*
 * Raw Comparator that orders Strings through Comparisons.compareIgnoreCase; any non-String
 * argument throws ClassCastException.
 */
package nortania;

import java.util.Comparator;

final class StringOrderComparator implements Comparator {

  public final int compare(final Object o1, final Object o2) {
    return Comparisons.compareIgnoreCase((String) o1, (String) o2);
  }
}
