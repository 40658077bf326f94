/*
 * Replaces the lines a target node covers with the lines of a source node, across two editors.
 * merge finds start and end lines for both nodes and computes the target offset and span length.
 * Inside one edit group, it removes the old target lines and inserts the source lines from the
 * target start index, then may scroll to the next range. The action stores its arguments and
 * passes ignoreWhitespace as the scroll flag.
 */
package nortania;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

/**
 * Merge document.
 */
public final class MergeAction2 extends BaseAction
{
  private final boolean ignoreWhitespace;
  private final NodeBase from;
  private final NodeBase to;
  private final CodeViewport fromEditor;
  private final CodeViewport toEditor;

  public static BaseAction createMerge(NodeBase from, CodeViewport fromEditor,
      NodeBase to, CodeViewport toEditor, String title, Icon icon,
      boolean ignoreWhitespace)
  {
    return new MergeAction2(from, fromEditor, to, toEditor, title, icon,
        ignoreWhitespace);
  }

  public static void merge(NodeBase from, CodeViewport fromEditor, NodeBase to,
      CodeViewport toEditor, boolean scrollToDiff)
  {
    final EditorTextArea fromArea = fromEditor.getEditor();
    final EditorTextArea toArea = toEditor.getEditor();
    final SearchDocument sourceDoc = fromArea.getEditorDocument();
    final TextLine startKey = TreeSynchronizer.startLineFor(from, sourceDoc.getRoot());
    final TextLine endKey = TreeSynchronizer.endLineFor(from, sourceDoc.getRoot());
    final SearchDocument tgtDoc = toArea.getEditorDocument();
    final TextLine fromKey = TreeSynchronizer.startLineFor(to, tgtDoc.getRoot());
    final TextLine toKey = TreeSynchronizer.endLineFor(to, tgtDoc.getRoot());

    Log2.check(tgtDoc.isEditable());

    Log2.check(fromArea != toArea);

    final int caretPosition = position(fromKey, toKey, tgtDoc);
    // -1 from position means a target line is unflagged, so the document is left unchanged.
    if (caretPosition < 0)
    {
      return;
    }

    final CodeViewport scrollView;
    final LineSpan hlregion;
    if (scrollToDiff)
    {
      // Scrolls whichever editor holds focus, the target when it does and the source otherwise, to
      // the range after its node's end line.
      final boolean toArg = toEditor.getEditor().isFocusOwner();
      scrollView = toArg ? toEditor : fromEditor;
      final TextLine focusKey = toArg ? toKey : endKey;
      final NodeFilter2 filter = (NodeFilter2) scrollView.getSyntaxModel();
      final Object focusNode = (focusKey != null
          ? TreeSynchronizer.nextRange(focusKey, scrollView.getDocumentModel().getRoot(), filter)
          : null);
      hlregion = (focusNode != null) ? filter.createOperation((NodeRange) focusNode) : null;
    }
    else
    {
      scrollView = null;
      hlregion = null;
    }
    final int length = lengthAt(fromKey, toKey);

    // Inserts start at the target start line's right height; with no start line they begin at the
    // root's line count.
    final int lineIndex = (fromKey != null) ? fromKey.getRightHeight()
        : tgtDoc.getRoot().getLineCount();

    toArea.setCaretPosition(caretPosition);

    // The removals and inserts are grouped between beginRemove and endEdit. finally makes sure the
    // group is closed even if an edit throws.
    tgtDoc.getEvents().beginRemove(caretPosition, length);
    try
    {
      // remove lines first
      final List previous = linesBetween(tgtDoc, fromKey, toKey);
      for (final Iterator i = previous.iterator(); i.hasNext();)
      {
        tgtDoc.getRoot().removeLine((TextLine) i.next());
      }

      // then insert
      final List updated = linesBetween(sourceDoc, startKey, endKey);
      for (int i = 0; i < updated.size(); ++i)
      {
        final TextLine sline = (TextLine) updated.get(i);
        final String origKey = sline.getText3();
        // Drops each source text's final character; a text of length 4 passes its first 3
        // characters.
        final String strippedKey = origKey.substring(0, origKey.length() - 1);
        // Index lineIndex + i keeps source order: three lines from index 5 land at 5, 6 and 7.
        tgtDoc.applyEditAt(strippedKey, to, lineIndex + i);
      }
    }
    finally
    {
      tgtDoc.getEvents().endEdit();
    }
    if (scrollView != null && hlregion != null)
    {
      scrollView.scrollToRegion(hlregion);
    }
  }

  private MergeAction2(NodeBase from, CodeViewport fromEditor, NodeBase to,
      CodeViewport toEditor, String title, Icon icon, boolean ignoreWhitespace)
  {
    super();
    this.ignoreWhitespace = ignoreWhitespace;

    this.from = Log2.checkNotNull(from);
    this.fromEditor = Log2.checkNotNull(fromEditor);
    this.to = Log2.checkNotNull(to);
    this.toEditor = Log2.checkNotNull(toEditor);
    setDescription(Log2.checkNotNull(title));
    setIcon(Log2.checkNotNull(icon));
  }

  public final void perform()
  {
    merge(from, fromEditor, to, toEditor, ignoreWhitespace);
  }

  /**
   * Span length is toLine's start offset plus its left height minus fromLine's start offset, so
   * offsets 100 and 140 with left height 12 give 52. It is 0 when a line is missing or unflagged,
   * or when fromLine's right height exceeds toLine's.
   */
  private static int lengthAt(TextLine fromLine, TextLine toLine)
  {
    if (fromLine == null)
    {
      return 0;
    }
    if (toLine == null)
    {
      return 0;
    }
    if (!fromLine.isFlagged())
    {
      return 0;
    }
    if (!toLine.isFlagged())
    {
      return 0;
    }
    if (fromLine.getRightHeight() > toLine.getRightHeight())
    {
      return 0;
    }
    return toLine.getStartOffset() + toLine.getLeftHeight() - fromLine.getStartOffset();
  }

  /**
   * Only the end line present gives the document length; neither line, or only the start line,
   * gives 0. With both present it is the start line's offset, or -1 when either is unflagged.
   */
  private static int position(TextLine fromLine, TextLine toLine,
      SearchDocument tgtDoc)
  {
    if (fromLine == null || toLine == null)
    {
      return (toLine != null) ? tgtDoc.getLength() : 0;
    }

    if (!fromLine.isFlagged() || !toLine.isFlagged())
    {
      return -1;
    }
    return fromLine.getStartOffset();
  }

  /**
   * Lines of the root from key1's right height to key2's, or an empty list when a key is missing
   * or unflagged, or when key1's right height exceeds key2's.
   */
  private static List linesBetween(SearchDocument tgtDoc, TextLine key1,
      TextLine key2)
  {
    if (key1 == null || key2 == null)
    {
      return Collections.emptyList();
    }
    if (!key1.isFlagged() || !key2.isFlagged())
    {
      return Collections.emptyList();
    }
    if (key1.getRightHeight() > key2.getRightHeight())
    {
      return Collections.emptyList();
    }
    final TextRoot root = tgtDoc.getRoot();
    return root.getLinesRange(key1.getRightHeight(), key2.getRightHeight());
  }
}
// Local Variables:
// mode: java
// End:
