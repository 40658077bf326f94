/*
 * Checked validation failure; its message, possibly null, becomes the reported result.
 */
package nortania;

public final class ValidationException extends Exception {

	public ValidationException() {
		super();
	}
	
	public ValidationException(String message) {
		super(message);
	}
}
