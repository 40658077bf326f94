package nortania;

public final class CancelledException extends Exception {
  /**
   * Simple utility method that checks whether the given <code>CancelToken</code> is
   * non-<code>null</code> and is canceled, and if it is, throws a CancelledException.
   */
  public static void checkCancelled(CancelToken cancelToken) throws CancelledException {
    // A null token means the operation can never be cancelled, so callers need no null check of
    // their own.
    if (cancelToken != null && cancelToken.isCancelled())
      throw new CancelledException();
  } //checkCancelled
}
