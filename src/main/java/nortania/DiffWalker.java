/*
 * Walks the lines of both panes of a diff session in step and reports each one to a visitor. Two
 * cursors advance through the panes' line lists. Minus-marked runs on either side are reported
 * alone, and all other lines are consumed as linked spans, with paired lines reported until both
 * spans run out. Text passed to the visitor has its trailing newline and carriage-return
 * characters removed.
 */
package nortania;

import org.jetbrains.annotations.Nullable;

public final class DiffWalker {
  private final DiffVisitor visitor;
  private final TextRoot leftIterator;
  private final TextRoot rightIterator;
  private final PaneSide leftSide;
  private final PaneSide rightSide;
  private int leftIndex;
  private int rightIndex;
  private DiffTextRenderer leftCurrent;
  private DiffTextRenderer rightCurrent;

  public static void walk(DiffSession session, DiffVisitor visitor) {
    final DiffWalker walker;
    (walker = new DiffWalker(session, visitor)).advanceLeft();
    walker.advanceRight();

    // The walk ends only when both panes are exhausted.
    while (walker.leftCurrent != null || walker.rightCurrent != null) {
      // A run of minus-marked left lines is reported line by line as removals.
      if (isChanged(walker.leftCurrent, walker.leftSide)) {
        DiffWalker cursor = walker;

        do {
          cursor.visitor.removeLine(getLineText(cursor.leftCurrent), cursor.leftIndex);
          cursor.advanceLeft();
        } while (isChanged(cursor.leftCurrent, cursor.leftSide));
      } else {
        // A run of minus-marked right lines is reported as inserts, and continue re-checks the
        // left side first.
        if (isChanged(walker.rightCurrent, walker.rightSide)) {
          DiffWalker cursor = walker;

          do {
            cursor.visitor.insertLine(getLineText(cursor.rightCurrent), cursor.rightIndex);
            cursor.advanceRight();
          } while (isChanged(cursor.rightCurrent, cursor.rightSide));

          continue;
        }

        DiffWalker cursor = walker;
         // At this point neither current line is minus-marked, so both must be non-null.
         Log2.checkNotNull(cursor.leftCurrent);
         Log2.checkNotNull(cursor.rightCurrent);

        boolean leftChanged;
        final DiffTextRenderer leftLine;
        final DiffTextRenderer rightLine;
        // Both lines must agree on whether their side applies; that value chooses changeLines over
        // conflictLines for the whole span.
        Log2.check((leftChanged = cursor.leftSide.isApplicable((DiffTreeNode)(leftLine = cursor.leftCurrent).getHeight())) == cursor.rightSide.isApplicable((DiffTreeNode)(rightLine = cursor.rightCurrent).getHeight()));

        final DiffTreeNode leftSpan = getSpan(cursor.leftCurrent);
        final DiffTreeNode rightSpan = getSpan(cursor.rightCurrent);

        final DiffTextRenderer rightLineAlias;
        // Each line's node must be linked to the other line's node, which means the two lines
        // begin a matched pair.
        Log2.check(leftSpan == (DiffTreeNode)(rightLineAlias = cursor.rightCurrent).getHeight());

        final DiffTextRenderer leftLineAlias;
        Log2.check(rightSpan == (DiffTreeNode)(leftLineAlias = cursor.leftCurrent).getHeight());

        // Each flag stays 1 while its side is still inside its span; once a side leaves, it is
        // reported as null text and index -1. Example: a span of three left lines and one right
        // line gives three calls, the last two with rightText null and rightIdx -1.
        int leftActive = 1;
        int rightActive = 1;

        do {
          String leftText = leftActive != 0 ? getLineText(cursor.leftCurrent) : null;
          String rightText = rightActive != 0 ? getLineText(cursor.rightCurrent) : null;
          int leftIdx = leftActive != 0 ? cursor.leftIndex : -1;
          int rightIdx = rightActive != 0 ? cursor.rightIndex : -1;

          if (leftChanged) {
            cursor.visitor.changeLines(leftText, rightText, leftIdx, rightIdx);
          } else {
            cursor.visitor.conflictLines(leftText, rightText, leftIdx, rightIdx);
          }

          if (leftActive != 0) {
            cursor.advanceLeft();
            DiffTreeNode node;
            leftActive = (node = getSpan(cursor.leftCurrent)) == leftSpan ? 1 : 0;
          }

          if (rightActive != 0) {
            cursor.advanceRight();
            DiffTreeNode node;
            rightActive = (node = getSpan(cursor.rightCurrent)) == rightSpan ? 1 : 0;
          }
        } while (leftActive != 0 || rightActive != 0);
      }
    }

  }

  private DiffWalker(DiffSession session, DiffVisitor visitor) {
    Log2.checkNotNull(session);
    Log2.checkNotNull(visitor);
    this.visitor = visitor;
    SearchDocument leftDocument = session.getLeftEditor();
    SearchDocument rightDocument = session.getRightEditor();
    this.leftIterator = leftDocument.getRoot();
    this.rightIterator = rightDocument.getRoot();
    this.leftSide = session.getLeftSide();
    this.rightSide = session.getRightSide();
  }

  /**
   * Reads and then increments, so while a line is current, leftIndex is one past its zero-based
   * position. That is the index the visitor receives, for example 1 for the first line.
   */
  private void advanceLeft() {
    if (this.leftIndex < this.leftIterator.getLineCount()) {
      this.leftCurrent = (DiffTextRenderer)this.leftIterator.getLine(this.leftIndex++);
    } else {
      this.leftCurrent = null;
    }

  }

  private void advanceRight() {
    if (this.rightIndex < this.rightIterator.getLineCount()) {
      this.rightCurrent = (DiffTextRenderer)this.rightIterator.getLine(this.rightIndex++);
    } else {
      this.rightCurrent = null;
    }

  }

  /**
   * True only for a non-null line whose node carries the minus marker.
   */
  private static boolean isChanged(@Nullable DiffTextRenderer line, @Nullable PaneSide side) {
    if (line == null) {
      return false;
    } else {
      DiffTextRenderer copy = line;
      if (((DiffTreeNode)line.getHeight()).getContent() == PaneSide.getMinusMarker()) {
        return true;
      }

      return false;
    }
  }

  /**
   * Returns the linked partner of the line's node, or null past the end, which closes an open span
   * in the walk loop.
   */
  private static DiffTreeNode getSpan(@Nullable DiffTextRenderer line) {
    if (line == null) {
      return null;
    }
    DiffTextRenderer copy = line;
    return ((DiffTreeNode)line.getHeight()).getLinked();
  }

  /**
   * Example: "abc\r\n" becomes "abc", and a line made only of line breaks becomes empty.
   */
  private static String getLineText(DiffTextRenderer line) {
    String text;
    int end;
    char ch;
    for(end = (text=line.getText()).length() - 1; end >= 0 && ((ch = text.charAt(end)) == '\n' || ch == '\r'); --end) {
      ;
    }

    return text.substring(0, end + 1);
  }
}
