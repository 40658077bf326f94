/*
 * Mutable pair of per-sequence skip limits for PairwiseMatcher's search window.
 */
package nortania;

final class Offset {
    int first;
    int second;
}
