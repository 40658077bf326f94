/*
 * Passes finished list-selection changes to the panel's updateSelectionState, ignoring events
 * still marked as adjusting so that one gesture causes one update.
 */
package nortania;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ListSelectionHandler
    implements ListSelectionListener
{
  ListSelectionHandler(ListPanel listPanel)
  {
    owner = listPanel;
  }
    public final void valueChanged(ListSelectionEvent e)
    {
      if(e.getValueIsAdjusting())
        return;
      else
        owner.updateSelectionState();
    }

    private ListPanel owner;
}
