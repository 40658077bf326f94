/*
 * Runs the subclass's runTask on this thread and passes any Throwable it throws to
 * ErrorReporter.report instead of letting it escape run.
 */
package nortania;

public abstract class ExceptionSafeThread extends Thread {

  public ExceptionSafeThread() {
    super();
  }

  public ExceptionSafeThread( final String name ) {
    super( name );
  }

  @Override
  public final void run() {
    try {
      runTask();
    } catch( final Throwable t ) {
      ErrorReporter.report( t );
    }
  }

  protected abstract void runTask();
}
