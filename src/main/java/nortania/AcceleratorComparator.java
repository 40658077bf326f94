/*
 * Orders AcceleratorEntry objects by their action identifier's value with a null-safe comparison;
 * KeymapSettings sorts with it before saving.
 */
package nortania;

import java.util.Comparator;

final class AcceleratorComparator implements Comparator {
  public final int compare(Object o1, Object o2) {
    AcceleratorEntry e1 = (AcceleratorEntry) o1;
    AcceleratorEntry e2 = (AcceleratorEntry) o2;
    int result = Comparisons.compareNullSafe(
      (Comparable) e1.getAction().getValue(),
      (Comparable) e2.getAction().getValue());
    return result;
  }

  AcceleratorComparator() {
  }

}
