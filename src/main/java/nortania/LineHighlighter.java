/*
 * Caret action that merges the diff block at a line from one editor into the other. accepts allows
 * it only when the opposite side's text area is editable and TextWrapper finds a replacement node
 * for the line; perform looks that node up again and hands the linked pair, both viewports and the
 * handler's modified state to MergeAction2.
 */
package nortania;

public final class LineHighlighter extends CaretAction {
  private final CompareView view;
  private final CodeViewport editor;

  protected LineHighlighter(CompareView view, CodeViewport editor) {
    super(view.getModel());

    // Assure arguments are valid
    Log2.check((editor == view.getLeftEditor()) || (editor == view.getRightEditor()));

    // Store editor
    this.view = view;
    this.editor = editor;
  }

  // ##############################################################################################
  // # CLASS CaretAction                                                                          #
  // ##############################################################################################

  @Override
  protected void perform(final EditorTextArea view, final TextLine line) {
    // Check whether the leftNode is null
    final DiffTextRenderer diffLine = (DiffTextRenderer) line;
    final DiffTreeNode leftNode;

    if ((leftNode = (DiffTreeNode) TextWrapper.findReplacement(view, diffLine)) != null) {
      // Determine both lines entering the merge
      final CodeViewport destEditor = (editor == this.view.getLeftEditor()) ? this.view
         .getRightEditor() : this.view.getLeftEditor();
      // If the caret is in this highlighter's own editor the found node is used as is, otherwise
      // its linked node is taken, so the merge always runs from this editor's node to its link in
      // the opposite viewport.
      final DiffTreeNode rightNode = (view == editor.getEditor()) ? leftNode : leftNode
         .getLinked();
      MergeAction2.merge(rightNode, editor, rightNode.getLinked(), destEditor, this.view.getHandler()
         .isModified());
    }
  }

  @Override
  protected boolean accepts(final EditorTextArea view, final TextLine line) {
    // Determine whether merge is possible
    final DiffTextRenderer diffLine = (DiffTextRenderer) line;

    // Determine whether destination can be modified
    final boolean ok = (editor == this.view.getLeftEditor()) ? this.view.getRightTextArea().isEditable() : this.view
       .getLeftTextArea().isEditable();

    // Determine the corresponding line
    return ok && TextWrapper.findReplacement(view, diffLine) != null;
  }
}
