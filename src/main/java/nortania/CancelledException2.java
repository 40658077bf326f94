/*
 * IOException with message "Cancelled", thrown when a CancelCheck reports cancellation.
 */
package nortania;

import java.io.IOException;

public final class CancelledException2 extends IOException {
    public CancelledException2() {
        super("Cancelled");
    }
}
