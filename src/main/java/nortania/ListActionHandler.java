/*
 * Action that moves focus to the owning ListPanel's search field; it is enabled only when the base
 * action allows it and the panel is enabled.
 */
package nortania;

final class ListActionHandler extends BaseAction
{
  ListActionHandler(ListPanel listPanel)
  {
    super();
    owner = listPanel;
  }
  @Override
  protected final boolean isEnabledAllowed()
  {
    return super.isEnabledAllowed() && owner.enabled;
  }
  @Override
  public final void perform()
  {
    owner.searchField.requestFocusField();
  }
  private ListPanel owner;
}
