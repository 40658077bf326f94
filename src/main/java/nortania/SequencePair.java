/*
 * Holds left and right id arrays supplied by subclasses and compares two positions on one side by
 * whether their ids are equal. Each comparison first calls ensureOpen, which calls run2 on the
 * given Task, and any AbortException from ensureOpen propagates to the caller.
 */
package nortania;

public abstract class SequencePair implements Sequence, SequenceComparator {

  private final Task sequences;

  protected SequencePair( Task sequences ) {
    this.sequences = sequences;
  }

  public final boolean isLeftEqual( final int xi, final int yi ) throws AbortException {
    ensureOpen();
    return getLeftSequence()[ xi ] == getLeftSequence()[ yi ];
  }

  public final boolean isRightEqual( final int xi, final int yi ) throws AbortException {
    ensureOpen();
    return getRightSequence()[ xi ] == getRightSequence()[ yi ];
  }

  public abstract int[] getRightSequence();

  public abstract int[] getLeftSequence();

  public abstract int size();

  public final void ensureOpen() throws AbortException {
    sequences.run2();
  }
}
