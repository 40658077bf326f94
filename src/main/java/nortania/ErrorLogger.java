/*
 * Sink for error and fatal messages, each with its causing throwable.
 */
package nortania;

public interface ErrorLogger
{
	void error(String message, Throwable cause);

	void fatal(String message, Throwable cause);
}
