/*
 * Task whose run2 does nothing and never throws AbortException.
 */
package nortania;

public final class NoOpTask implements Task {
  public final void run2() {
  } //run2
}
