/*
 * Compares two strings token by token and maps each token-level change back to character offsets.
 * Equal strings return an empty list at once.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class TokenDiffStrategy implements DiffStrategy2 {
  private final WordSplitter leftTokenizer;
  private final WordSplitter rightTokenizer;

  public TokenDiffStrategy(WordSplitter leftTokenizer, WordSplitter rightTokenizer) {
    this.leftTokenizer = leftTokenizer;
    this.rightTokenizer = rightTokenizer;
  }

  /**
   * The similarity predicate is built from the left splitter.
   */
  public final SimilarityPredicate createTokenizer() {
    return new TextSimilarity(this.leftTokenizer);
  }

  public final List compare(String a, String b, @Nullable Task task) throws DiffException {
    if (a.equals(b)) {
      return Collections.emptyList();
    } else {
      SplitResult leftSplit = this.rightTokenizer.split(a);
      SplitResult rightSplit = this.rightTokenizer.split(b);
      StringArraySequences sequences;
      (sequences = new StringArraySequences()).init(leftSplit.getTokens(), rightSplit.getTokens(), task);
      DiffComputer computer;
      List list = (computer = new DiffComputer(sequences, new IdentityIndexMapping(sequences))).computeDiff();
      ChangeNormalizer normalizer;
      (normalizer = new ChangeNormalizer(sequences, sequences)).normalize(list);
      List result = new ArrayList(list.size());
      Iterator iterator = list.iterator();

      // map token ranges back to character offsets
      while(iterator.hasNext()) {
        ChangeRange range;
        // Offsets hold each token's start, and an entry must exist at endA + 1, since a range ends
        // one character before the next token's start. Example: with offsets 0, 4, 7, 10, tokens 1
        // to 1 map to characters 4 to 6, and an empty range at token 1 maps to start 4, end 3.
        int startA = leftSplit.getOffsets()[(range = (ChangeRange)iterator.next()).getStartA()];
        int endA = leftSplit.getOffsets()[range.getEndA() + 1] - 1;
        int startB = rightSplit.getOffsets()[range.getStartB()];
        int endB = rightSplit.getOffsets()[range.getEndB() + 1] - 1;
        result.add(new ChangeRange(startA, endA, startB, endB));
      }

      return result;
    }
  }
}
