/*
 * Radio-style selectable action that switches a MergePanel to one fixed layout. It registers with
 * the panel, which calls onLayoutChanged at registration and after every switch, so its selection
 * tracks the current layout.
 */
package nortania;

public final class MergeLayoutAction extends BaseAction {
  public static BaseAction createAll(MergePanel editor) {
    return new MergeLayoutAction(MergeLayout.ALL, editor);
  }
  
  public static BaseAction createLeftAndMerge(MergePanel editor) {
    return new MergeLayoutAction(MergeLayout.LEFT_AND_MERGE, editor);
  }
  
  public static BaseAction createMergeAndRight(MergePanel editor) {
    return new MergeLayoutAction(MergeLayout.MERGE_AND_RIGHT, editor);
  }
  
  private MergeLayoutAction(MergeLayout layout, MergePanel editor) {
    panel = (MergePanel)Log2.checkNotNull(editor);
    this.layout = (MergeLayout)Log2.checkNotNull(layout);
    makeSelectable(true);
    makeRadioStyle(true);
    // Registration comes last because addListener calls onLayoutChanged right away, which needs
    // the layout field set.
    editor.addListener(this);
  }
  
  @Override
  public final void perform() {
    panel.setLayoutMode(layout);
  }
  
  public final void onLayoutChanged(MergeLayout newLayout) {
    setSelected(newLayout == layout);
  }
  
  private final MergePanel panel;
  
  private final MergeLayout layout;
}
