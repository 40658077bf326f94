package nortania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Ctrl/Cmd+C copies the displayed text of the selected table rows, below the column headers,
 * with the columns separated by tabs.
 */
final class CopyRowsAction implements ActionListener {

  private CopyRowsAction(ResizingTable table) {
    this.table = table;
  }

  public static void install(ResizingTable table) {
    // Bound WHEN_FOCUSED, so the shortcut copies only while the table itself has focus.
    table.registerKeyboardAction(new CopyRowsAction(table), "Copy",
	KeyStroke.getKeyStroke(KeyEvent.VK_C, AcceleratorMask.shortcutMask, false),
	JComponent.WHEN_FOCUSED);
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    StringWriter out = new StringWriter();
    try {
      new TableTextWriter(this.table, "\t", Platform.getLineSeparator()).write(out, true);
    } catch (IOException ex) {
      // not expected when writing to a StringWriter
      Log2.logException(ex);
    }
    // The clipboard is set even after a write error, with whatever text was collected.
    ComponentUtils.copyToClipboard(out.toString());
  }

  private final ResizingTable table;
}
