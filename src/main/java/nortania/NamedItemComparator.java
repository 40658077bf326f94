/*
 * Orders NamedItem objects by name with String.compareTo, placing a null item before any non-null
 * one; a non-null item with a null name throws NullPointerException.
 */
package nortania;

import java.util.Comparator;

public final class NamedItemComparator implements Comparator {
  public final int compare(Object o1, Object o2) {
    NamedItem v1 = (NamedItem) o1;
    NamedItem v2 = (NamedItem) o2;
    NamedItem v1a = v1;
    if (v1a == null && v2 == null) {
      return 0;
    } else if (v1a == null) {
      return -1;
    } else if (v2 == null) {
      return 1;
    } else {
      return v1a.getName().compareTo(v2.getName());
    }
  }

}
