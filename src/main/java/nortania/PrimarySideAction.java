/*
 * Runs the undo action of the editor's undo manager and is enabled only while that undo action is.
 */
package nortania;

public final class PrimarySideAction extends SideActionBase
{
  public PrimarySideAction(EditorActionSource context)
  {
    super(context);
  }

  @Override
  protected final BaseAction getAction(EditUndoManager delegate)
  {
    return delegate.getUndoAction();
  }
}
// Local Variables:
// mode: java
// End:
