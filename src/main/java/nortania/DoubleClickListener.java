package nortania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Runs a listener when a row of a table is double-clicked, and optionally on a key stroke while the
 * table has the focus.
 */
public final class DoubleClickListener extends MouseAdapter {
  private final ResizingTable table;
  private final ActionListener listener;

  public static void install(ResizingTable table, ActionListener listener) {
    table.addMouseListener(new DoubleClickListener(table, listener));
  }

  public static void install(ResizingTable table, ActionListener listener, KeyStroke keyStroke) {
    install(table, listener);
    // WHEN_FOCUSED: the key works only while the table has the focus. The key calls the listener
    // directly, without the row check.
    table.registerKeyboardAction(listener, keyStroke, JComponent.WHEN_FOCUSED);
  }

  private DoubleClickListener(ResizingTable table, ActionListener listener) {
    // A null table or listener is refused when installing.
    this.table = (ResizingTable) Log2.checkNotNull(table);
    this.listener = (ActionListener) Log2.checkNotNull(listener);
  }

  @Override
  public final void mouseClicked(MouseEvent e) {
    // Single clicks are ignored.
    if (!ComponentUtils.isDoubleClick(e)) {
      return;
    }
    // A double-click below the last row hits no row and is ignored.
    if (table.rowAtPoint(e.getPoint()) < 0) {
      return;
    }
    // The event's source is the table and its command is null. It keeps the click's time and
    // modifiers for the listener.
    listener.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null, e.getWhen(), e.getModifiers()));
  }
}
