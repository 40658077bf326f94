package nortania;

/**
 * Clears the pending flag and notifies the text field of the change.
 */
final class ComboItemResetTask implements Runnable
{
  private ComboItemListener listener;

  ComboItemResetTask(final ComboItemListener listener)
  {
    this.listener = listener;
  }

  public final void run()
  {
    // Cleared before firing, so events raised by listeners queue a new notification.
    listener.owner.itemChangePending = false;
    listener.owner.fireChanged();
  }
}
