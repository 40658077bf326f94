package nortania;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;
import javax.swing.undo.CannotUndoException;

/**
 * Text action that undoes the last edit recorded by its UndoSupport and then refreshes the enabled
 * state of both undo and redo.
 */
final class UndoAction3
  extends TextAction {


  private UndoSupport support;

  UndoAction3(final UndoSupport support, final String text) {
    super(text);
    this.support = support;
  }
  
  public final void actionPerformed(final ActionEvent e){
    try {
      support.undoManager.undo();
    } catch (CannotUndoException ex) {
      // Nothing could be undone, so the history is unchanged and the actions are not refreshed.
      return;
    }
    support.updateActions();
  }

}
