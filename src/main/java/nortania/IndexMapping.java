/*
 * Translates indices for a left side and a right side and reports each side's length.
 */
package nortania;

public interface IndexMapping {

  int mapLeft( int index );

  int mapRight( int index );

  int leftLength();

  int rightLength();
}
