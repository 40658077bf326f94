/*
 * Runs each task on a newly started thread; the only instance is INSTANCE, since the constructor
 * is private.
 */
package nortania;

public final class NewThreadExecutor implements TaskExecutor {

  public static final TaskExecutor INSTANCE = new NewThreadExecutor();

  private NewThreadExecutor() {
  }

  public final void execute( final Runnable runnable ) {
    new Thread( runnable ).start();
  }
}
