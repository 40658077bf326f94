/*
 * TaskExecutor that reuses an idle PoolThread and creates a new one only when none is idle.
 * execute and threadFinished are synchronized on the pool and move threads between the busy and
 * idle sets.
 */
package nortania;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ThreadPool implements TaskExecutor {

  private static final Log log = LogManager.getLog( "q.threadPool" );

  private final Set busyThreads = new HashSet();
  private final Set idleThreads = new HashSet();

  public final synchronized void execute( final Runnable runnable ) {
    Log2.checkNotNull( runnable );
    PoolThread thread;
    Iterator iterator = idleThreads.iterator();
    if( iterator.hasNext() ) {
      thread = ( PoolThread )iterator.next();
      iterator.remove();
      log.debug( "reusing thread " + thread );
    } else  {
      thread = new PoolThread( this );
      log.debug( "creating new thread " + thread );
    }
    log.debug( "scheduling runnable " + runnable );
    // The thread is marked busy before submit. threadFinished needs the same pool lock, so even a
    // task that finishes at once cannot mark the thread idle until execute has returned.
    busyThreads.add( thread );
    thread.submit( runnable );
  }

  final synchronized void threadFinished( final PoolThread thread, final Runnable task ) {
    busyThreads.remove( thread );
    idleThreads.add( thread );
    log.debug( "runnable " + task + " finished, thread " + thread + " is available again" );
  }
}
