package nortania;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Disabled comparison: it reports no changes for any pair of strings and, acting as its own
 * predicate, treats no two strings as similar.
 */
public final class OffDiffStrategy implements DiffStrategy2, SimilarityPredicate {
  public final boolean isSimilar(String a, String b, @Nullable Task task) {
    return false;
  }

  public final SimilarityPredicate createTokenizer() {
    return this;
  }

  public final List compare(String a, String b, @Nullable Task task) {
    return Collections.emptyList();
  }
}
