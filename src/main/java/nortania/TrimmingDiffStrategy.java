/*
 * Wraps another strategy and shrinks each change range it returns by dropping characters that
 * match at both ends.
 */
package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class TrimmingDiffStrategy implements DiffStrategy2 {
  private final DiffStrategy2 delegate;

  public TrimmingDiffStrategy(DiffStrategy2 strategy) {
    this.delegate = (DiffStrategy2) Log2.checkNotNull(strategy);
  }

  public final SimilarityPredicate createTokenizer() {
    return this.delegate.createTokenizer();
  }

  public final List compare(String a, String b, @Nullable Task task) throws DiffException {
    List list = this.delegate.compare(a, b, task);
    List result = new ArrayList(list.size());
    Iterator iterator = list.iterator();

    while(iterator.hasNext()) {
      ChangeRange change;
      int startA = (change = (ChangeRange)iterator.next()).getStartA();
      int endA = change.getEndA();
      int startB = change.getStartB();
      int endB = change.getEndB();

      // strip characters that are equal at the start and at the end of the range
      for(; startA <= endA && startB <= endB && a.charAt(startA) == b.charAt(startB); ++startB) {
        ++startA;
      }

      while(startA <= endA && startB <= endB && a.charAt(endA) == b.charAt(endB)) {
        --endA;
        --endB;
      }

      // A range is kept even when trimming leaves both sides empty.
      result.add(new ChangeRange(startA, endA, startB, endB));
    }

    return result;
  }
}
