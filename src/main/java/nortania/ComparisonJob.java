/*
 * Builds the side-by-side line alignment of a two-pane diff from a list of change blocks, marking
 * the lines of both editors with linked pairs of tree nodes. setInput stores the blocks and an
 * optional per-line token map, then triggers the delayed task, whose execute runs the alignment
 * and restores focus. computeAlignment walks the blocks in order. It covers the gap before each
 * block with an equal pair, the block itself with a change pair chosen by its shape, and the tail
 * after the last block with one more equal pair. It asserts that it runs on the event-dispatch
 * thread.
 */
package nortania;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class ComparisonJob extends DelayedTask {

  private final DiffSession source;
  private final FocusRestorer output;
  private List changes;
  private Map tokenMap;

  /**
   * Blocks must be sorted by start on both sides, with inclusive end indexes. A side with no lines
   * has an end one less than its start, which gives a span of zero.
   */
  public static void computeAlignment(DiffSession session, List list,
                                             @Nullable Map highlightMap) {
    SwingThreads.assertEdt();

    final PaneSide leftSide = session.getLeftSide();
    final PaneSide rightSide = session.getRightSide();

    final NodeResolver leftListener = session.getLeftListener();
    final NodeResolver rightListener = session.getRightListener();

    // Both resolvers are reset before any new node is created from them.
    leftListener.clear();
    rightListener.clear();

    final ItemList2 leftLines = new ItemList2(session.getLeftEditor());
    final ItemList2 rightLines = new ItemList2(session.getRightEditor());

    // Each position holds the last line index already covered on that side; -1 means none yet.
    int leftPosition = -1;
    int rightPosition = -1;

    for (Object item : list) {
      final DiffBlock block;
      final int changeIndex = (block = (DiffBlock)item).getStart1();
      final int insertionIndex = block.getStart2();
      final int leftSpan = block.getEnd1() - block.getStart1() + 1;
      final int rightSpan = block.getEnd2() - block.getStart2() + 1;

      // Blocks must not move backwards, so an unsorted or overlapping list fails these checks.
      Log2.check((changeIndex >= leftPosition));
      Log2.check((insertionIndex >= rightPosition));

      if (leftPosition + 1 < changeIndex) {
        Log2.check((rightPosition + 1 < insertionIndex));
        applyRange(leftSide, rightSide, leftListener, rightListener, leftLines, rightLines,
                   leftPosition + 1, rightPosition + 1,
                   changeIndex - (leftPosition + 1), insertionIndex - (rightPosition + 1));
      }

      // Each side's node kind depends on its own span compared with the other side's span. A block
      // that is empty on the right therefore gives a minus node on the left and a plus node on the
      // right.
      final DiffTreeNode leftChange = buildSpan(leftSide, leftLines, leftListener, changeIndex, leftSpan, rightSpan, block.isEqualLength());
      final DiffTreeNode rightChange = buildSpan(rightSide, rightLines, rightListener, insertionIndex, rightSpan, leftSpan, block.isEqualLength());

      // For equal-length blocks, each line pair gets its token list from highlightMap. The map is
      // read without a null check, so a map must be passed whenever such a block occurs.
      if (block.isEqualLength()) {
        final Map tokenLookup = highlightMap;
        final int len = rightSpan;
        final int len1 = leftSpan;
        final int start2 = insertionIndex;
        final int start1 = changeIndex;
        final ItemList2 rightItemsCopy = rightLines;
        final ItemList2 leftItemsCopy = leftLines;
        Log2.check((len1 == len));

        for (int k = 0; k < len1; k++) {
          final DiffTextRenderer leftLine;
          (leftLine = (DiffTextRenderer)leftItemsCopy.get(start1 + k)).setChildren((List)tokenLookup.get(leftLine));
          final DiffTextRenderer rightLine;
          (rightLine = (DiffTextRenderer)rightItemsCopy.get(start2 + k)).setChildren((List)tokenLookup.get(rightLine));
        }
      }

      // Linking the two nodes lets each pane find its counterpart.
      leftChange.link(rightChange);
      // Positions advance to the block's inclusive ends.
      leftPosition = block.getEnd1();
      rightPosition = block.getEnd2();
    }

    // Lines after the final block, on either side, are covered by one last equal pair.
    if (leftPosition < leftLines.size() - 1 || rightPosition < rightLines.size() - 1) {
      applyRange(leftSide, rightSide, leftListener, rightListener, leftLines, rightLines,
                 leftPosition + 1, rightPosition + 1,
                 leftLines.size() - (leftPosition + 1), rightLines.size() - (rightPosition + 1));
    }

    // Progress is reported as the number of blocks processed.
    session.reportProgress(list.size());
  }

  public ComparisonJob(DiffSession source, EditorGroup editors) {
    super(500, true);
    Log2.checkNotNull(source);
    this.source = source;
    output = new FocusRestorer(editors);
  }

  @Override
  protected final void execute() {
    computeAlignment(source, changes, tokenMap);
    output.restoreFocus();
  }

  /**
   * Inputs are stored before triggering because execute reads them from these fields; the presence
   * of a token map selects triggerNow over trigger.
   */
  public final void setInput(List changes, @Nullable Map tokenMap) {
    this.changes = changes;
    this.tokenMap = tokenMap;
    if (tokenMap == null) {
      trigger();
    } else {
      triggerNow();
    }
  }

  /**
   * Covers one unchanged stretch with a linked pair of equal nodes, each marking the lines on its
   * own side.
   */
  private static void applyRange(PaneSide leftSide, PaneSide rightSide,
                                        NodeResolver leftListener, NodeResolver rightListener,
                                        ItemList2 leftLines, ItemList2 rightLines,
                                        int leftStart, int rightStart,
                                        int leftCount, int rightCount) {
    final DiffTreeNode left = PaneSide.createEqualTx(leftListener);
    final DiffTreeNode right = PaneSide.createEqualTx(rightListener);
    left.link(right);
    markRange(left, leftLines, leftStart, leftCount);
    markRange(right, rightLines, rightStart, rightCount);
  }

  /**
   * Marks count lines starting at start but stops at the end of the list, so a count that runs
   * past the last line does not throw.
   */
  private static void markRange(DiffTreeNode node, ItemList2 lines, int start, int count) {
    for (int k = start; k < start + count && k < lines.size(); ++k) {
      final TextLine line;
      (line = lines.get(k)).setMarker(node);
    }
  }

  /**
   * Zero own lines gives a plus node, and the other side must then have lines. Zero lines on the
   * other side gives minus, equal length gives degree, and anything else gives tilde. Only the own
   * side's lines are then marked.
   */
  private static DiffTreeNode buildSpan(PaneSide side, ItemList2 lines,
                                                        NodeResolver listener, int start, int leftCount,
                                                        int rightCount, boolean equalLength) {
    final DiffTreeNode node;
    if (leftCount == 0) {
      Log2.check((rightCount > 0));
      node = PaneSide.createPlusTx(listener);
    } else if (rightCount == 0) {
      node = PaneSide.createMinusTx(listener);
    } else if (equalLength) {
      node = PaneSide.createDegreeTx(listener);
    } else {
      node = PaneSide.createTildeTx(listener);
    }

    markRange(node, lines, start, leftCount);
    return node;
  }
}
