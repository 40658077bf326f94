/*
 * Receives search outcomes: no match, or a request to confirm wrapping around.
 */
package nortania;

public interface SearchCallback {
	void notFound();

	/**
	 * The flag passed in is the find call's next argument.
	 */
	boolean confirmWrap(boolean forward);
}
