/*
 * Transfer handler whose only source action is COPY and whose exportAsDrag does nothing, so a drag
 * gesture on the component starts no transfer.
 */
package nortania;

import java.awt.event.InputEvent;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

final class CopyTransferHandler extends TransferHandler {
    CopyTransferHandler() {

    }

    // Drag export is intentionally suppressed.
    @Override
    public final void exportAsDrag(JComponent component, InputEvent anEvent, int action) {
    }

    @Override
    public final int getSourceActions(JComponent component) {
        // Copy only.
        return TransferHandler.COPY;
    }

}
