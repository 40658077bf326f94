package nortania;

/**
 * Represents a pair of sequences that can be compared to each other. Indices of both sequences start at 1.
 */
public interface Sequence {
  int getLengthA();

  int getLengthB();

  /**
   * Indices start at 1 for both sequences.
   */
  boolean isMatch(int indexA, int indexB) throws DiffException;
}
