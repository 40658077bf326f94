/*
 * Toggle action for a view synchronizer: it starts selected when the synchronizer is enabled, and
 * performing it copies its selected state back.
 */
package nortania;

public final class ComparisonAction extends BaseAction {
  private final ViewSynchronizer model;

  public ComparisonAction(final ViewSynchronizer model) {
    this.model = (ViewSynchronizer) Log2.checkNotNull(model);
    makeSelectable(true);
    setSelected(model.isEnabled());
  }

  @Override
  public void perform() {
    model.setEnabled(isSelected());
  }
}
