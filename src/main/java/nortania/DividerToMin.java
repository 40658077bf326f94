/*
 * Action that moves a split pane's divider to the smallest location the pane allows, reading that
 * limit each time it runs.
 */
package nortania;

import javax.swing.JSplitPane;

final class DividerToMin extends BaseAction {
  private final JSplitPane splitPane;


  public DividerToMin(JSplitPane splitPane) {
    Log2.checkNotNull(splitPane);
    this.splitPane = splitPane;
  }

  @Override
  public final void perform() {
    splitPane.setDividerLocation(splitPane.getMinimumDividerLocation());
  }
}
