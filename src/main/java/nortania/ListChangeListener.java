/*
 * On each search-field change, notifies the panel's listeners at once and hands the list refresh
 * to the panel's delayed refresh task.
 */
package nortania;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ListChangeListener
    implements ChangeListener
{
  ListChangeListener(ListPanel listPanel)
  {
    owner = listPanel;
  }
    public final void stateChanged(ChangeEvent changeevent)
    {
      owner.fireListeners();
      owner.refreshDebouncer.trigger();
    }

    private ListPanel owner;
}
