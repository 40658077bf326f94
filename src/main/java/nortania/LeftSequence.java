/*
 * An UnmatchedIndexer whose ids are the pair's left sequence array, as returned by
 * getLeftSequence.
 */
package nortania;

public final class LeftSequence extends UnmatchedIndexer {

  public LeftSequence( SequencePair sequencePair ) {
    super( sequencePair );
  }

  @Override
  protected final int[] computeIds( SequencePair sequencePair ) {
    return sequencePair.getLeftSequence();
  }
}
