/*
 * Static helpers that find visual line bounds and selection state through a text component's view
 * mapping, so each wrapped row counts as a separate line. findLineBoundary steps one offset at a
 * time and compares the y of each modelToView rectangle. getLineStart and getLineEnd ask
 * viewToModel for the point at the left or right edge of the caret's row.
 */
package nortania;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

final class CaretUtils {

  /**
   * Returns the last offset from {@code offs} in the given direction that is still
   * displayed on the same visual line, or -1 if {@code offs} has no view.
   */
  public static int findLineBoundary(int offs, int direction, JTextComponent target) throws BadLocationException {
    Rectangle tmp = target.modelToView(offs);
    if (tmp == null) {
      return -1;
    }

    // Example: on a visual line covering offsets 20 to 35, starting at 27 with direction +1 steps
    // until offset 36 maps to another row, and returns 35. The cost grows with line length, one
    // modelToView call per offset.
    int lastOffs = offs;
    int lastY = tmp.y;
    while (tmp != null && lastY == tmp.y) {
      lastOffs = offs;

      offs += direction;
      // Stepping past either end of the document ends the walk as if the row had changed.
      if (offs < 0 || offs > target.getDocument().getLength()) {
        tmp = null;
      }
      else {
        tmp = target.modelToView(offs);
      }
    }

    return lastOffs;
  }

  public static boolean hasSelection(JTextComponent component) {
    Caret caret = component.getCaret();
    // A selection exists whenever dot and mark differ, whichever of the two is larger.
    if (caret.getDot() != caret.getMark()) {
      return true;
    }
    return false;
  }

  public static boolean hasNoSelection(JTextComponent component) {
    return !hasSelection(component);
  }

  public static void selectWordAtCaret(JTextComponent component) {
    Document doc = component.getDocument();
    Caret caret = component.getCaret();
    int dot = caret.getDot();

    try {
      int begin = findLineBoundary(dot, -1, component);
      // The end is one past the row's last offset, clamped to the document length, so the
      // selection runs from the start of the visual line through its final character.
      int end = Math.min(findLineBoundary(dot, +1, component) + 1, doc.getLength());

      caret.setDot(begin);
      caret.moveDot(end);
    }
    catch (BadLocationException ble) {
      UIManager.getLookAndFeel().provideErrorFeedback(component);
    }
  }

  public static int getLineStart(int offset, JTextComponent component) throws BadLocationException {
    Rectangle r = component.modelToView(offset);
    // Probing at x 0 and the vertical middle of the caret's row maps to the first offset shown on
    // that row.
    return component.viewToModel(new Point(0, r.y + r.height/2));
  }

  public static int getLineEnd(int offset, JTextComponent component) throws BadLocationException {
    Rectangle r = component.modelToView(offset);
    // The same probe at the component's full width gives the last offset shown on the row.
    return component.viewToModel(new Point(component.getWidth(), r.y + r.height/2));
  }
}
