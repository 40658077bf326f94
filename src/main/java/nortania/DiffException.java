/*
 * Checked exception for comparison failures, optionally wrapping a cause.
 */
package nortania;

public class DiffException extends Exception {
  public DiffException() {
  } //DiffException

  public DiffException(Throwable throwable) {
    super(throwable);
  } //DiffException
}
