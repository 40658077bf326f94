package nortania;

public class OperationException extends Exception {
  public OperationException() {
  } //OperationException

  /**
   * Wraps a cause, such as one thrown by a comparison, so it can pass through the diff code.
   */
  public OperationException(Throwable throwable) {
    super(throwable);
  } //OperationException
}
