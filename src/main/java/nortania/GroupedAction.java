package nortania;

import javax.swing.SwingUtilities;

/**
 * Deactivates the group's actions while a dialog is shown.
 */
final class GroupedAction extends DelegatingLayout {
  private ActionGroup group;

  GroupedAction( final ActionGroup group, final AppConfig frame ) {
    super( frame );
    this.group = group;
  }

  @Override
  public final int decide( final AbstractDialog request ) {
    // Off the EDT the call is rerun on the EDT and blocks for its result, since group state is
    // EDT-only.
    if( !SwingUtilities.isEventDispatchThread() ) {
      return ((Integer) SwingThreads.callOnEdt( new EdtInvocation( this, request ) )).intValue();
    }

    // Locked first so the finally unlock reactivates the group even if the dialog throws.
    this.group.lock();
    try {
      this.group.setActive( false );
      return super.decide( request );
    } finally {
      this.group.unlock();
    }
  }
}
