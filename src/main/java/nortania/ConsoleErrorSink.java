/*
 * Reports errors and fatal errors the same way: it prints the current thread's description and
 * then the throwable's stack trace to standard error, and it does not print the message argument.
 */
package nortania;

import java.io.PrintStream;

public final class ConsoleErrorSink implements ErrorLogger {

	@Override
	public void error(String message, Throwable t) {
		printStackTrace(t, System.err);
	}

	@Override
	public void fatal(String message, Throwable t) {
		printStackTrace(t, System.err);
	}

	private static void printStackTrace(Throwable t, PrintStream out) {
		out.println(Thread.currentThread());
		t.printStackTrace(out);
	}
}
