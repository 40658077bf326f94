package nortania;

/**
 * Abstracts task execution, e.g. by a new or a pooled thread.
 */
public interface TaskExecutor {

  void execute( Runnable runnable );
}
