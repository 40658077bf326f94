package nortania;

/**
 * FocusGroupPanel implements this to show whether its group is active.
 */
public interface FocusGroupListener
{
    /**
     * Called when the active {@link FocusGroup} changes or the enabled state of the active group's components changes.
     *
     * @param group The active group, or <code>null</code> if there is none with an enabled component.
     */
    public void onGroupChanged( FocusGroup group );
}
