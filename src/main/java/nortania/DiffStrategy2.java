/*
 * Contract for strategies that compare two strings and supply a similarity predicate.
 */
package nortania;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface DiffStrategy2 {
    SimilarityPredicate createTokenizer();

    List compare(String a, String b, @Nullable Task task) throws DiffException;
}
