/*
 * Cancellation flag, read by CancelledException.checkCancelled and set through setCancelled.
 */
package nortania;

public interface CancelToken {
  boolean isCancelled();
  void setCancelled(boolean cancelled);
}
