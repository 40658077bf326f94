/*
 * Polled by long-running reads; true makes them stop with CancelledException2.
 */
package nortania;

public interface CancelCheck {
    boolean isCancelled();
}
