package nortania;

/**
 * Receives the runs of matching elements that the diff driver finds. Ranges are inclusive, 0-based
 * indices into the compared sequence.
 */
public interface MatchConsumer {
  /**
   * A run of one element has start equal to end on each side.
   */
  void markMatched(int startA, int endA, int startB, int endB);
}
