/*
 * Maps every index to itself on both sides and reports the two side lengths read from a Sequence;
 * the no-argument constructor leaves both lengths 0.
 */
package nortania;

public class IdentityIndexMapping implements IndexMapping {

  private int leftSize;
  private int rightSize;

  public IdentityIndexMapping( final Sequence sequencePair ) {
    leftSize = sequencePair.getLengthA();
    rightSize = sequencePair.getLengthB();
  }

  public IdentityIndexMapping() {
  }

  public final int mapLeft( final int index ) {
    return index;
  }

  public final int mapRight( final int index ) {
    return index;
  }

  public final int leftLength() {
    return leftSize;
  }

  public final int rightLength() {
    return rightSize;
  }
}
