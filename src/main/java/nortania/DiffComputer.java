/*
 * Finds which elements of two sequences match and turns that into a list of change ranges.
 * computeDiff runs DiffDriver, which calls back markMatched for each matching run; the filled flag
 * arrays and this object, acting as range factory, then go to MenuEntry.computeChanges.
 */
package nortania;

import java.util.List;

/**
 * Computes the list of ranges that are different between two sequences.
 */
public class DiffComputer implements MatchConsumer, RangeFactory {
  private Sequence sequence;
  private IndexMapping indexer;
  private boolean[] matchedA;
  private boolean[] matchedB;
  /**
   * Passed to DiffDriver as its search limit; the two-argument constructor uses Integer.MAX_VALUE,
   * and DiffDriver rejects values below 2.
   */
  private int maxCost;

  public DiffComputer(Sequence sequence, IndexMapping indexer) {
    this(sequence, indexer, Integer.MAX_VALUE);
  } //DiffComputer

  public DiffComputer(Sequence sequence, IndexMapping indexer, int maxCost) {
    LocalizedStrings.checkNotNull(sequence);
    LocalizedStrings.checkNotNull(indexer);

    this.sequence = sequence;
    this.indexer = indexer;
    // One flag per element, sized from the indexer rather than the sequence, because markMatched
    // stores each flag at the mapped index.
    matchedA = new boolean[indexer.leftLength()];
    matchedB = new boolean[indexer.rightLength()];
    this.maxCost = maxCost;
  } //DiffComputer

  public final void markMatched(int startA, int endA, int startB, int endB) {
    for (int i = startA; i <= endA; i++) {
      // Each mapped element may be reported as matched only once; a second report of the same
      // index fails the state check.
      LocalizedStrings.checkState(!matchedA[indexer.mapLeft(i)], "");
      matchedA[indexer.mapLeft(i)] = true;
    }
    for (int i = startB; i <= endB; i++) {
      LocalizedStrings.checkState(!matchedB[indexer.mapRight(i)], "");
      matchedB[indexer.mapRight(i)] = true;
    }
  } //markMatched

  public final List computeDiff() throws DiffException {
    DiffDriver driver = new DiffDriver(sequence, this, maxCost);
    driver.computeDiff();
    return MenuEntry.computeChanges(matchedA, matchedB, this);
  } //computeDiff

  public final Object createRange(int startA, int endA, int startB, int endB) {
    return new ChangeRange(startA, endA, startB, endB);
  } //createRange

  public final Object createNull(int startA, int endA, int startB, int endB) {
    return null;
  } //createNull

  public DiffComputer() {
  } //DiffComputer
}
