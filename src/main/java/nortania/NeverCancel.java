/*
 * CancelCheck that never cancels; readLines uses it for uncancellable reads.
 */
package nortania;

final class NeverCancel implements CancelCheck {
    public final boolean isCancelled() {
        return false;
    }
}
