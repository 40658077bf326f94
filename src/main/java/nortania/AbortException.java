package nortania;

/**
 * Thrown when an operation has been aborted.
 */
public final class AbortException extends DiffException {
  /** New instance the <code>AbortException</code> with no detail message. */
  public AbortException() {
  } //AbortException
}
