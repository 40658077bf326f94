/*
 * Tests whether two positions within the left sequence, or within the right sequence, are equal.
 */
package nortania;

public interface SequenceComparator {

  boolean isLeftEqual( int xi, int yi ) throws DiffException;

  boolean isRightEqual( int xi, int yi ) throws DiffException;
}
