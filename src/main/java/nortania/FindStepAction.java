/*
 * Find-next or find-previous step of a FindTextAction. With no active query it runs the full find
 * dialog; otherwise it repeats the active query in its own direction. It is enabled while the
 * group has a focused editor.
 */
package nortania;

final class FindStepAction extends BaseAction
{
  private boolean forward;
  private FindTextAction owner;

  FindStepAction(FindTextAction owner, final boolean forward)
  {
    super();
    this.owner = owner;
    this.forward = forward;
  }

  @Override
  protected final boolean isEnabledAllowed()
  {
    return super.isEnabledAllowed() && owner.editors.getFocusedEditor() != null;
  }

  @Override
  public final void perform()
  {
    if (owner.activeFinder == null)
    {
      owner.perform();
    }
    else
    {
      owner.findWith(forward);
    }
  }
}
// Local Variables:
// mode: java
// End:
