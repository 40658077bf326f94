/*
 * Single-method predicate over a changed and an inserted BooleanPair, returning whether to accept.
 */
package nortania;

public interface ComparisonFilter {

    boolean accept(BooleanPair changedPair, BooleanPair insertedPair);
}
