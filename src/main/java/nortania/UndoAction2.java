/*
 * Undo action for an undo manager: enabled only when the base rules allow it and the undo stack
 * holds records.
 */
package nortania;

final class UndoAction2 extends BaseAction {
  private EditUndoManager manager;

  UndoAction2(EditUndoManager manager_) {
    manager = manager_;
  }

  @Override
  protected final boolean isEnabledAllowed() {
    return super.isEnabledAllowed() ? manager.undoEdits.size() > 0 : false;
  }

  @Override
  public final void perform() {
    manager.undo();
  }
}
