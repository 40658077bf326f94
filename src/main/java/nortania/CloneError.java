package nortania;

/**
 * Subclass of error indicating a (developer) programming error.
 */
public final class CloneError extends Error {

	/**
	 * Throws an error with the given message.
	 * 
	 * @param message error message
	 * 
	 * @throws CloneError always
	 */
	public static void fail(String message) {
		// It never returns normally, but the compiler does not know that, so callers may need code
		// after it.
		throw new CloneError(message);
	}

	/**
	 * @param s the error message
	 */
	public CloneError(String s) {
		super(s);
	}

	/**
	 * @param cause exception originally thrown
	 */
	public CloneError(Throwable cause) {
	    super(cause);
	}
}
