/*
 * Runnable that the DeferredFlag constructor queues on the Swing event thread to refresh the
 * enabled state of that flag's update task.
 */
package nortania;

final class DeferredFlagNotifier
    implements Runnable
{
    private DeferredFlag owner;
    
    DeferredFlagNotifier(DeferredFlag owner)
    {
        super();
        this.owner = owner;
    }

    public final void run()
    {
        owner.updateTask.updateEnabled();
    }
}
