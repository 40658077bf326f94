/*
 * Named layout strategies, each building the component tree for a MergePanel. MergeLayoutAction
 * uses three constants.
 */
package nortania;

import javax.swing.JComponent;

public abstract class MergeLayout extends NamedToken {
  public abstract JComponent createPanel(MergePanel panel);
  
  MergeLayout(String name) {
    super(name);
  }
  
  /**
   * MergePanel applies ALL as its initial layout in its constructor.
   */
  public static final MergeLayout ALL = new AllLayout("All");
  
  public static final MergeLayout LEFT_AND_MERGE;
  
  public static final MergeLayout MERGE_AND_RIGHT;
  
  static {
    new LeftRightAboveMergeLayout("Left and Right above Merge");
    LEFT_AND_MERGE = new LeftMergeLayout("Left and Merge");
    MERGE_AND_RIGHT = new MergeRightLayout("Merge and Right");
  }
}
