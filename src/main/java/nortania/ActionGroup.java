/*
 * Groups actions whose enabled state is derived and never set directly: the group is enabled only
 * while it is active and not suspended. Nested lock calls deactivate the group and every added
 * action, and the last matching unlock reactivates them. Every state change except adding actions
 * expects the Swing event thread.
 */
package nortania;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActionGroup extends ActionModel {
  private final List actions;
  private boolean suspended;
  private boolean active; 
  /**
   * Nesting depth of lock calls; for example, two locks and one unlock leave 1, and the group
   * stays inactive.
   */
  private int lockCount;

  protected ActionGroup() {
    this.actions = new LinkedList(); // of BaseAction
    this.suspended = false;
    this.active = true;
    // Neither suspended nor inactive, so the group starts enabled.
    updateEnabled();
  }

  public final void lock() {
    SwingThreads.assertEdt();
    this.lockCount += 1;
    setActive( false );
  }

  public final void unlock() {
    SwingThreads.assertEdt();
    Log2.check( this.lockCount > 0 );
    this.lockCount -= 1;
    if( this.lockCount == 0 ) {
      setActive( true );
    }
  }

  /**
   * Callers cannot set the enabled state; it is always recomputed from the suspended and active
   * flags.
   */
  @Override
  public final void setEnabled( final boolean active ) {
    throw new UnsupportedOperationException();
  }

  public final void setSuspended( final boolean suspended ) {
    SwingThreads.assertEdt();
    if( this.suspended == suspended ) {
      return;
    }
    this.suspended = suspended;
    updateEnabled();
  }

  public final AppConfig wrap( final AppConfig frame ) {
    return new GroupedAction( this, frame );
  }

  public final BaseAction addAction( final BaseAction action ) {
    Log2.checkNotNull( action );
    this.actions.add( action );
    return action;
  }

  private void updateEnabled() {
    super.setEnabled( !this.suspended && this.active );
  }

  final void setActive( final boolean state ) {
    SwingThreads.assertEdt();
    if( this.active == state ) {
      return;
    }
    this.active = state;
    final Iterator iter = this.actions.iterator();
    while( iter.hasNext() ) {
      final BaseAction action = (BaseAction) iter.next();
      action.setEnabledState( this.active );
    }
    updateEnabled();
  }
}
