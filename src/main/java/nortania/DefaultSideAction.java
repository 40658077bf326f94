/*
 * Runs the redo action of the editor's undo manager and is enabled only while that redo action is.
 */
package nortania;

public final class DefaultSideAction extends SideActionBase
{
  public DefaultSideAction(EditorActionSource context)
  {
    super(context);
  }

  @Override
  protected final BaseAction getAction(EditUndoManager delegate)
  {
    return delegate.getRedoAction();
  }
}
// Local Variables:
// mode: java
// End:
