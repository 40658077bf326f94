/*
 * Clears the whole undo history of an UndoSupport, reached through the listener that queued this
 * task.
 */
package nortania;

final class DiscardEditsTask
  implements Runnable {


  private ComboUndoListener listener;

  DiscardEditsTask(final ComboUndoListener listener) {
    this.listener=listener;
  }
  
  public final void run() {
    listener.support.undoManager.discardAllEdits();
  }

}
