/*
 * An UnmatchedIndexer whose ids are the pair's right sequence array, as returned by
 * getRightSequence.
 */
package nortania;

public final class RightSequence extends UnmatchedIndexer {

  public RightSequence( SequencePair sequencePair ) {
    super( sequencePair );
  }

  @Override
  protected final int[] computeIds( SequencePair sequencePair ) {
    return sequencePair.getRightSequence();
  }
}
