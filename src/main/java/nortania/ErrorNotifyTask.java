/*
 * Resets the controller's synchronizer by giving it an empty list and null metadata.
 */
package nortania;

import java.util.ArrayList;

final class ErrorNotifyTask implements Runnable {
    private DiffController controller;

    ErrorNotifyTask(DiffController controller) {
        this.controller = controller;
    }

    public final void run() {
        controller.synchronizer.setInput(new ArrayList(), null);
    }
}
