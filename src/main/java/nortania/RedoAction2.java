/*
 * Redo action for an undo manager: enabled only when the base rules allow it and the redo stack
 * holds records.
 */
package nortania;

final class RedoAction2 extends BaseAction {
  private EditUndoManager manager;

  RedoAction2(EditUndoManager manager_) {
    manager = manager_;
  }

  @Override
  protected final boolean isEnabledAllowed() {
    return super.isEnabledAllowed() ? manager.redoEdits.size() > 0 : false;
  }

  @Override
  public final void perform() {
    manager.redo();
  }
}
