/*
 * Delayed task whose execution refreshes the owning ListPanel's list.
 */
package nortania;

final class RefreshTimer extends DelayedTask
{
  RefreshTimer(ListPanel listPanel, int i, boolean b)
  {
    super(200, true);
    owner = listPanel;
  }
    @Override
    protected final void execute()
    {
      owner.refreshList();
    }

    private ListPanel owner;
}
