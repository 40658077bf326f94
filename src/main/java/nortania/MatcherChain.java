/*
 * Hands a window to the first matcher whose canHandle accepts it, trying SmallRegionMatcher before
 * PairwiseMatcher.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class MatcherChain {
  private final List matchers = new ArrayList();

  public MatcherChain(SimilarityPredicate similarityPredicate, Task task) {
    matchers.add(new SmallRegionMatcher(similarityPredicate, task));
    matchers.add(new PairwiseMatcher(similarityPredicate, task));
  }

  public final List findBlocks(BlockWindow window) throws DiffException {
    for (Iterator iterator = matchers.iterator(); iterator.hasNext();) {
      BlockMatcher lineSequenceMatcher = (BlockMatcher) iterator.next();
      if (lineSequenceMatcher.canHandle(window)) {
        return lineSequenceMatcher.matchBlocks(window);
      }
    }

    // When no matcher accepts, the whole window becomes one non-equal block in window coordinates,
    // such as 0..3/0..5 for a 4 by 6 window.
    return Collections.singletonList(new DiffBlock(0, window.getLength1() - 1, 0, window.getLength2() - 1, false));
  }
}
