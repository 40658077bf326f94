/*
 * Base for caret actions that copy one hunk between panes of a MergePanel. Subclasses map the
 * focused editor to a source and target pane and hunk. accepts decides whether the action is
 * available on the caret line, and perform passes the chosen source and target to
 * MergeAction2.merge.
 */
package nortania;

abstract class DiffApplyAction extends CaretAction {
  protected DiffApplyAction(MergePanel editor) {
    super(editor.getActionContext());
    panel = editor;
  }
  
  protected abstract CodeViewport selectSourcePane(MergePanel editPanel, EditorTextArea focus);
  
  protected abstract TypedChange selectSourceHunk(TypedChange hunk, EditorTextArea focus, MergePanel editPanel);
  
  protected abstract CodeViewport selectTargetPane(MergePanel editPanel, EditorTextArea focus);
  
  protected abstract TypedChange selectTargetHunk(TypedChange hunk, EditorTextArea focus, MergePanel editPanel);
  
  @Override
  protected final void perform(EditorTextArea focus, TextLine lineNumber) {
    DiffRow line = (DiffRow)lineNumber;
    // TextWrapper finds the change attached to the caret row; null means the row has nothing to
    // apply.
    TypedChange hunk = (TypedChange)TextWrapper.findReplacement(focus, line);
    if (hunk == null) return;
    TypedChange sourceHunk = selectSourceHunk(hunk, focus, panel);
    TypedChange targetHunk = selectTargetHunk(hunk, focus, panel);
    if (sourceHunk == null || targetHunk == null) return;
    CodeViewport sourcePane = selectSourcePane(panel, focus);
    CodeViewport targetPane = selectTargetPane(panel, focus);
    // The last argument is the panel options' isModified flag.
    MergeAction2.merge(sourceHunk, sourcePane, targetHunk, targetPane, panel.getOptions().isModified());
  }
  
  @Override
  protected final boolean accepts(EditorTextArea focus, TextLine lineNumber) {
    DiffRow line = (DiffRow)lineNumber;
    TypedChange hunk = (TypedChange)TextWrapper.findReplacement(focus, line);
    if (hunk == null) return false;
    CodeViewport targetPane = selectTargetPane(panel, focus);
    // A read-only target disables the action before any hunk is selected.
    if (!targetPane.getEditor().isEditable()) return false;
    TypedChange sourceHunk = selectSourceHunk(hunk, focus, panel);
    TypedChange targetHunk = selectTargetHunk(hunk, focus, panel);
    // An EQUAL source has no difference to copy. perform repeats neither this check nor the
    // editable check.
    if (sourceHunk == null || sourceHunk.getType() == ChangeType.EQUAL || targetHunk == null) return false;
    return true;
  }
  
  private final MergePanel panel;
}
