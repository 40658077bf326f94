/*
 * Action that applies a DeferredFlag's pending cancellation when performed; it is enabled only
 * while the base class allows it and the flag holds an unapplied request.
 */
package nortania;

final class DeferredFlagTask extends BaseAction
{
    private DeferredFlag owner;
    
    DeferredFlagTask(DeferredFlag owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    protected final boolean isEnabledAllowed()
    {
        return super.isEnabledAllowed() && owner.canApply();
    }

    @Override
    public final void perform()
    {
        owner.apply();
    }
}
