/*
 * Action that moves a split pane's divider 10 pixels toward its end, capped at the maximum: from
 * 95 with a maximum of 100 it lands on 100.
 */
package nortania;

import javax.swing.JSplitPane;

public final class DividerNudgeDown extends BaseAction {
  private final JSplitPane splitPane;


  public DividerNudgeDown(JSplitPane splitPane) {
    Log2.checkNotNull(splitPane);
    this.splitPane = splitPane;
  }

  @Override
  public final void perform() {
    splitPane.setDividerLocation(Math.min(splitPane.getMaximumDividerLocation(), splitPane.getDividerLocation() + 10));
  }
}
