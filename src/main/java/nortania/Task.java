package nortania;

public interface Task {
  /**
   * Execute the task.
   *
   * @throws AbortException if the task is aborted.
   */
  void run2() throws AbortException;
}
