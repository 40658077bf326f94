/*
 * Splits coarse diff blocks into finer sub-blocks with a MatcherChain, then joins touching
 * results. refine first counts overlong lines across all blocks and, past a limit, returns the
 * input unchanged. Otherwise each valid, non-excluded block is matched through a BlockWindow,
 * shifted back to absolute line numbers and appended, and other blocks pass through as non-equal
 * copies before mergeBlocks runs.
 */
package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class refines blocks between two sequences provided match between them can be determined by SimilarityPredicate
 */
public final class BlockRefiner {
  /**
   * Length above which a line counts as long, and how many long lines are tolerated; both are read
   * as named properties with 512 and 10 passed as defaults.
   */
  private static final int MAX_LINE_LENGTH = CompositeLogger.getIntegerProperty("sc.compare.inner-line.maximum-line-length", new Integer(512));
  private static final int MAX_LONG_LINE_COUNT = CompositeLogger.getIntegerProperty("sc.compare.inner-line.maximum-long-line-count", new Integer(10));

  private final MatcherChain matcher;
  private final LineSource2 sequences;
  private final List blocks;
  private final Set excluded;

  public BlockRefiner(LineSource2 sequences, List blocks, Set excluded, SimilarityPredicate similarityPredicate, Task task) {
    this.excluded = excluded;
    matcher = new MatcherChain(similarityPredicate, task);
    this.sequences = sequences;
    this.blocks = blocks;
  }

  public final List refine() throws DiffException {
    // Counts long lines on both sides of every block; two blocks with 6 long left lines each give
    // 12, which exceeds the default 10.
    int cost = 0;
    for (Iterator blocksIterator = blocks.iterator(); blocksIterator.hasNext();) {
      DiffBlock block = (DiffBlock) blocksIterator.next();
      BlockWindow window = new BlockWindow(sequences, block);
      for (int j = 0; j < window.getLength1(); j++) {
        if (window.getLeftLine(j).length() > MAX_LINE_LENGTH) {
          cost++;
        }
      }
      for (int j = 0; j < window.getLength2(); j++) {
        if (window.getRightLine(j).length() > MAX_LINE_LENGTH) {
          cost++;
        }
      }
    }

    // Too many long lines: the original list is returned as is, neither refined nor merged.
    if (cost > MAX_LONG_LINE_COUNT) {
      return blocks;
    }

    List result = new ArrayList();
    for (Iterator blocksIterator = blocks.iterator(); blocksIterator.hasNext();) {
      final DiffBlock block = (DiffBlock) blocksIterator.next();
      // A block whose end precedes its start on either side, such as start1 5 and end1 4, is not
      // refined, and neither is an excluded one; both become non-equal copies.
      boolean isOK = !(block.getEnd1() - block.getStart1() < 0 || block.getEnd2() - block.getStart2() < 0);
      if (isOK && !excluded.contains(block)) {
        BlockWindow window = new BlockWindow(sequences, block);
        List newBlocks = matcher.findBlocks(window);
        shiftBlocks(newBlocks, block.getStart1(), block.getStart2());
        result.addAll(newBlocks);
      }
      else {
        result.add(new DiffBlock(block.getStart1(), block.getEnd1(), block.getStart2(), block.getEnd2(), false));
      }
    }

    return mergeBlocks(result);
  }

  private static void shiftBlocks(List blocks, int start1, int start2) {
    for (Iterator iterator = blocks.iterator(); iterator.hasNext();) {
      final DiffBlock block = (DiffBlock) iterator.next();
      block.shift(start1, start2);
    }
  }

  /**
   * Keeps the last emitted block; an item with the same equality flag that starts right after its
   * ends on both sides replaces it with one spanning both. Non-equal 3..4/5..6 then 5..7/7..9
   * become 3..7/5..9, while a flag change or a gap starts a new block.
   */
  private static List mergeBlocks(List source) {
    List result = new ArrayList();
    DiffBlock lastBlock = null;

    for (Iterator iterator = source.iterator(); iterator.hasNext();) {
      final DiffBlock item = (DiffBlock) iterator.next();
      if (lastBlock == null) {
        lastBlock = item;
        result.add(lastBlock);
      }
      else if (lastBlock.isEqualLength() != item.isEqualLength()) {
        lastBlock = item;
        result.add(lastBlock);
      }
      else if (lastBlock.getEnd1() + 1 == item.getStart1() && lastBlock.getEnd2() + 1 == item.getStart2()) {
        // merge with last
        result.remove(result.size() - 1);
        lastBlock = new DiffBlock(lastBlock.getStart1(), item.getEnd1(), lastBlock.getStart2(), item.getEnd2(), item.isEqualLength());
        result.add(lastBlock);
      }
      else {
        lastBlock = item;
        result.add(lastBlock);
      }
    }
    return result;
  }
}
