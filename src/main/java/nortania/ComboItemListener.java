/*
 * Coalesces combo item events: the first sets the owner's itemChangePending flag and queues one
 * reset task on the event thread, and later events are dropped until it runs.
 */
package nortania;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

/**
 * Schedules ItemEvent's to be processed once, after combo box update.
 */
final class ComboItemListener implements ItemListener
{
  final TextField owner;

  ComboItemListener(final TextField owner)
  {
    this.owner=owner;
  }

  public final void itemStateChanged(final ItemEvent e)
  {
    if (owner.itemChangePending)
      return;
    owner.itemChangePending = true;
    SwingUtilities.invokeLater(new ComboItemResetTask(this));
  }
}
