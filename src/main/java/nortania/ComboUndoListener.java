/*
 * Listens to an editable combo box and, after each of its action events, queues a task that clears
 * the shared undo history.
 */
package nortania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ComboUndoListener
  implements ActionListener {


  final UndoSupport support;

  ComboUndoListener(final UndoSupport support) {
    this.support = support;
  }
  
  public final void actionPerformed(final ActionEvent evt) {
    SwingUtilities.invokeLater(new DiscardEditsTask(this));
  }

}
