/*
 * Forwards caret moves to a range listener: on each event it reports the caret point of the editor
 * group's focused editor, and does nothing when there is no focused editor or no point.
 */
package nortania;

import java.awt.Point;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class CaretMirror implements CaretListener  {
  private RangeListener target;
  private CompareView view;

  CaretMirror(final CompareView view, final RangeListener target) {
    // Put arguments in fields
    this.view = view;
    this.target = target;
  }

  public final void caretUpdate(final CaretEvent event) {
    // Report the caret position of the focused editor
    final EditorTextArea editor = view.model.getFocusedEditor();

    if (editor == null) {
      return;
    }

    final Point p = editor.getCaretPoint();

    if (p == null) {
      return;
    }

    // The point's y is passed first, then its x.
    target.rangeChanged(p.y, p.x);
  }
}
