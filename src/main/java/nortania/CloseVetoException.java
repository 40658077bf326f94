/*
 * Checked exception that WindowFrame.tryClose throws to cancel a close in progress.
 */
package nortania;

public final class CloseVetoException extends Exception {
}
