package nortania;

/**
 * Observer of the progress of long-running operations.
 */
 public interface ProgressListener2 {
  /**
   * Informs about the progress made so far. The valid range for <code>percentComplete</code> is 0..1.
   */
  void setProgress(double percentComplete);

  /**
   * Informs that processing has started on the next phase, which will be represented by <code>status</code>.
   */
  void setMessage(String status);
}
