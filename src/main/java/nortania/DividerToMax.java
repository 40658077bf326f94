/*
 * Action that moves a split pane's divider to the largest location the pane allows, reading that
 * limit each time it runs.
 */
package nortania;

import javax.swing.JSplitPane;

public final class DividerToMax extends BaseAction {
  private final JSplitPane splitPane;


  public DividerToMax(JSplitPane splitPane) {
    Log2.checkNotNull(splitPane);
    this.splitPane = splitPane;
  }

  @Override
  public final void perform() {
    splitPane.setDividerLocation(splitPane.getMaximumDividerLocation());
  }
}
