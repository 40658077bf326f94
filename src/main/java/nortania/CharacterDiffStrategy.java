/*
 * Compares two strings character by character: the text is loaded into a sequence pair, a diff is
 * computed over it, and the resulting change list is normalized in place before it is returned.
 */
package nortania;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class CharacterDiffStrategy implements DiffStrategy2 {
  public final SimilarityPredicate createTokenizer() {
    return new SimilarityChecker();
  }

  public final List compare(String a, String b, @Nullable Task task) throws DiffException {
    TextSequences sequences;
    (sequences = new TextSequences()).init(a, b, task);
    DiffComputer computer;
    List list = (computer = new DiffComputer(sequences, new IdentityIndexMapping(sequences))).computeDiff();
    ChangeNormalizer normalizer;
    (normalizer = new ChangeNormalizer(sequences, sequences)).normalize(list);
    return list;
  }
}
