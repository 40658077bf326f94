/*
 * Daemon worker for ThreadPool that starts itself in its constructor and waits under its own
 * monitor for a task handed over by submit. Each task is taken, cleared, and run; any Throwable
 * goes to ErrorReporter, and the pool is then told through threadFinished so the thread can be
 * reused.
 */
package nortania;

final class PoolThread extends Thread {

  private final ThreadPool pool;

  private Runnable task;

  public PoolThread( final ThreadPool pool ) {
    this.pool = ( ThreadPool )Log2.checkNotNull( pool );
    setDaemon( true );
    setName( "QThreadPoolThread" );
    start();
  }

  @Override
  public final void run() {
    while( true ) {
      Runnable current = null;
      synchronized( this ) {
        do {
          try {
            // The one-second timed wait and the recheck of task mean that a submit made before
            // this thread starts waiting is still picked up within a second.
            wait( 1000 );
          } catch( final InterruptedException e ) {
            // ignored
          }
          current = task;
        } while( current == null );
        task = null;
      }
      try {
        current.run();
      } catch( final Throwable t ) {
        ErrorReporter.report( t );
      } finally {
        pool.threadFinished( this, current );
      }
    }
  }

  public final void submit( final Runnable runnable ) {
    synchronized( this ) {
      task  = runnable;
      notify();
    }
  }
}
