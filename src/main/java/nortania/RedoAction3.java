/*
 * Text action that redoes the last undone edit in its UndoSupport and then refreshes the enabled
 * state of both undo and redo.
 */
package nortania;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;
import javax.swing.undo.CannotRedoException;

final class RedoAction3
  extends TextAction {

  private UndoSupport support;

  RedoAction3(final UndoSupport support, final String text) {
    super(text);
    this.support = support;
  }
  
  public final void actionPerformed(final ActionEvent e){
    try {
      support.undoManager.redo();
    } catch (CannotRedoException ex) {
      // Nothing could be redone, so the history is unchanged and the actions are not refreshed.
      return;
    }
    support.updateActions();
  }

}
