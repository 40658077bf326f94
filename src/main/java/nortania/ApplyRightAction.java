/*
 * Mirrors ApplyLeftAction. With the left view focused, a change flows from the right pane into the
 * left pane. With the right view or any other focus, it flows from the center pane into the right
 * pane.
 */
package nortania;

public final class ApplyRightAction extends DiffApplyAction {
  public ApplyRightAction(MergePanel editor) {
    super(editor);
  }
  
  @Override
  protected final CodeViewport selectSourcePane(MergePanel editPanel, EditorTextArea focus) {
    if (focus == editPanel.getLeftView()) return editPanel.getRightPane(); 
    if (focus == editPanel.getRightView()) return editPanel.getCenterPane(); 
    return editPanel.getCenterPane();
  }
  
  @Override
  protected final TypedChange selectSourceHunk(TypedChange hunk, EditorTextArea focus, MergePanel editPanel) {
    if (focus == editPanel.getLeftView()) return ((ChangeSide)hunk).getChange(); 
    // Right focus takes the pair's second side, which the center pane shows.
    if (focus == editPanel.getRightView()) return ((ChangePair)hunk).getSecond(); 
    return hunk;
  }
  
  @Override
  protected final CodeViewport selectTargetPane(MergePanel editPanel, EditorTextArea focus) {
    if (focus == editPanel.getLeftView()) return editPanel.getLeftPane(); 
    if (focus == editPanel.getRightView()) return editPanel.getRightPane(); 
    return editPanel.getRightPane();
  }
  
  @Override
  protected final TypedChange selectTargetHunk(TypedChange hunk, EditorTextArea focus, MergePanel editPanel) {
    if (focus == editPanel.getLeftView()) return hunk; 
    if (focus == editPanel.getRightView()) return hunk; 
    // For center focus the target is the pair linked to the focused side.
    return ((ChangeSide)hunk).getChange();
  }
}
