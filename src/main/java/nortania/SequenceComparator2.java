/*
 * Computes the line-level diff of two sequences and returns it as DiffBlock ranges. compare builds
 * a SequencePair index and runs a DiffComputer over a ChangeMatcher, with a work limit when
 * useLimit is set. It then normalizes the resulting ChangeRanges and lets DiffBlock.filterBlocks
 * slide them. Unless the filter ignores both whitespace and case, DiffBlock.fillGaps adds runs
 * from the gaps, and every range ends up a non-equal DiffBlock.
 */
package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SequenceComparator2 {
  private static final Log LOG = LogManager.getLog("q.compare.sequence");

  private final LineSource2 sequences;
  private final WhitespaceFilter comparator;
  private final Task options;
  private final boolean useLimit;

  public SequenceComparator2(LineSource2 sequences, WhitespaceFilter comparator, Task options) {
    this(sequences, comparator, options, true);
    if (sequences == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (comparator == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (options == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
  }

  private SequenceComparator2(final LineSource2 sequences, final WhitespaceFilter comparator, final Task options, final boolean useLimit) {
    if (sequences == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (comparator == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (options == null) {  // @NotNull
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    this.sequences = sequences;
    this.comparator = comparator;
    this.options = options;
    this.useLimit = true;
  }

  public final List compare() throws DiffException {
    LOG.debug("Starting building blocks");
    // The index is built from the options the comparator was given.
    final SequencePair pair = sequences.createIndex(options);
    final DiscardPolicy discardPolicy = new DiscardPolicy(true);
    final ChangeMatcher changeMatcher = new ChangeMatcher(pair, discardPolicy, options);
    final DiffComputer diffComputer;
    if (useLimit) {
      // The limit is the combined length raised to 0.4, truncated, but never below 256. 1000 +
      // 1000 lines give about 20.9, so 256 applies; the power passes 256 only beyond 1,048,576
      // combined lines.
      final int maxComputeWork = Math.max(256, (int) Math.pow(pair.getLengthA() + pair.getLengthB(), 0.4));
      diffComputer = new DiffComputer(changeMatcher, changeMatcher, maxComputeWork);
    }
    else {
      diffComputer = new DiffComputer(changeMatcher, changeMatcher);
    }
    final List blocks = diffComputer.computeDiff();
    LOG.debug("Blocks built");
    final ChangeNormalizer changeNormalizer = new ChangeNormalizer(pair, pair);
    // normalize is called for its effect on blocks, since its result is not kept, and that list
    // then goes to filterBlocks.
    changeNormalizer.normalize(blocks);
    final List filteredBlocks = DiffBlock.filterBlocks(blocks, sequences, changeNormalizer, comparator);
    final List extendedBlocks;
    // With both whitespace and case ignored, the gap pass is skipped and the filtered ranges are
    // used directly.
    if (comparator.isIgnoreWhitespace() && comparator.isIgnoreCase()) {
      extendedBlocks = filteredBlocks;
    }
    else {
      extendedBlocks = DiffBlock.fillGaps(filteredBlocks, sequences, comparator);
    }
    LOG.debug("Blocks refined");
    if (extendedBlocks == null) {  // @NotNull
      throw new IllegalStateException("@NotNull method must not return null");
    }
    // Each ChangeRange, including runs added by fillGaps, becomes a DiffBlock flagged non-equal.
    final List result = toBlocks(extendedBlocks);

    if (result == null) {  // @NotNull
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }

  private static List toBlocks(final List original) {
    final List result = new ArrayList();
    for (Iterator iterator = original.iterator(); iterator.hasNext();) {
      final ChangeRange changeRange = (ChangeRange) iterator.next();
      final int start1 = changeRange.getStartA();
      final int end1 = changeRange.getEndA();
      final int start2 = changeRange.getStartB();
      final int end2 = changeRange.getEndB();
      result.add(new DiffBlock(start1, end1, start2, end2, false));
    }
    return result;
  }
}
