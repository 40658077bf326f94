package nortania;

import java.util.List;

public final class DiffNodeFactory implements OperationFinder {
  public static LineSpan createNode(final NodeRange python, final DiffLineSource context,
     final double nodeIndex)
  {
    // Check whether a range exists
    if (python == null) {
      // No range gives no span; callers must handle null.
      return null;
    } else {
      final DiffNode node = (DiffNode) python.getFirst();

      if (node == null) {
        // A range without a node, or one whose node has no children, yields an empty span from 0
        // to 0.
        return new LineSpan(python, nodeIndex, null, 0, 0);
      } else {
        // Create region for node
        final List children = node.getChildren();
        final int x;
        final int y;

        // Check whether any children are present
        if ((children == null) || children.isEmpty()) {
          return new LineSpan(python, nodeIndex, null, 0, 0);
        }

        // Determine the start and end positions (use first child node)
        final ChangeRange r = (ChangeRange) children.get(0);

        x = context.getStart(r);
        y = context.getEnd(r);

        return new LineSpan(python, nodeIndex, node, x, y);
      }
    }
  }

  /**
   * Both sides pass 0.5 as the node index and differ only in how the range is built.
   */
  public LineSpan findLeftOperation(final TextLine node, final TextRoot document,
     final NodeFilter2 context)
  {
    // Determine the range for the node
    return createNode(TreeSynchronizer.previousRange((DiffNode) node, document, context),
      (DiffLineSource) context, 0.5);
  }

  public LineSpan findRightOperation(final TextLine node, final TextRoot document,
     final NodeFilter2 context)
  {
    // Determine the range for the node
    return createNode(TreeSynchronizer.nextRange((DiffNode) node, document, context),
      (DiffLineSource) context, 0.5);
  }
}
