/*
 * Maps the focused editor to a source and a target pane and hunk for DiffApplyAction. With the
 * left or right view focused, a change flows from the left pane into the right pane. With any
 * other focus, it flows from the right pane into the center pane.
 */
package nortania;

public final class ApplyLeftAction extends DiffApplyAction {
  public ApplyLeftAction(MergePanel editor) {
    super(editor);
  }
  
  @Override
  protected final CodeViewport selectSourcePane(MergePanel editPanel, EditorTextArea focus) {
    if (focus == editPanel.getLeftView()) return editPanel.getLeftPane(); 
    if (focus == editPanel.getRightView()) return editPanel.getLeftPane(); 
    return editPanel.getRightPane();
  }
  
  @Override
  protected final TypedChange selectSourceHunk(TypedChange hunk, EditorTextArea focus, MergePanel editPanel) {
    if (focus == editPanel.getLeftView()) return hunk; 
    // Right focus copies from the pair's first side, which the left pane shows.
    if (focus == editPanel.getRightView()) return ((ChangePair)hunk).getFirst(); 
    return ((ChangeSide)hunk).getChange();
  }
  
  @Override
  protected final CodeViewport selectTargetPane(MergePanel editPanel, EditorTextArea focus) {
    if (focus == editPanel.getLeftView()) return editPanel.getRightPane(); 
    if (focus == editPanel.getRightView()) return editPanel.getRightPane(); 
    return editPanel.getCenterPane();
  }
  
  @Override
  protected final TypedChange selectTargetHunk(TypedChange hunk, EditorTextArea focus, MergePanel editPanel) {
    // Left focus targets the pair that the side belongs to.
    if (focus == editPanel.getLeftView()) return ((ChangeSide)hunk).getChange();
    return hunk;
  }
}
