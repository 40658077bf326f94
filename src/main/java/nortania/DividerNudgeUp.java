/*
 * Action that moves a split pane's divider 10 pixels toward its start, never below the minimum:
 * from 4 with a minimum of 0 it lands on 0.
 */
package nortania;

import javax.swing.JSplitPane;

public final class DividerNudgeUp extends BaseAction {
  private final JSplitPane splitPane;


  public DividerNudgeUp(JSplitPane splitPane) {
    Log2.checkNotNull(splitPane);
    this.splitPane = splitPane;
  }

  @Override
  public final void perform() {
    splitPane.setDividerLocation(Math.max(splitPane.getMinimumDividerLocation(), splitPane.getDividerLocation() - 10));
  }
}
