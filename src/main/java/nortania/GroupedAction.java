package nortania;

import javax.swing.SwingUtilities;

/**
 * Deactivates the group's actions for the duration of a layout measurement.
 */
final class GroupedAction extends DelegatingLayout {
  private ActionGroup group;

  GroupedAction( final ActionGroup group, final Frame2 frame ) {
    super( frame );
    this.group = group;
  }

  @Override
  public final int measure( final AbstractDialog request ) {
    // Off the EDT the call is rerun on the EDT and blocks for its result, since group state is
    // EDT-only.
    if( !SwingUtilities.isEventDispatchThread() ) {
      return ((Integer) SwingThreads.callOnEdt( new EdtInvocation( this, request ) )).intValue();
    }

    // Locked first so the finally unlock reactivates the group even if measuring throws.
    this.group.lock();
    try {
      this.group.setActive( false );
      return super.measure( request );
    } finally {
      this.group.unlock();
    }
  }
}
