/*
 * Mutable pair of positions, one per sequence, used by PairwiseMatcher.
 */
package nortania;

final class Cursor2 {
    int first;
    int second;
}
