/*
 * Posted by ComparisonController.onUpdate when not all three documents are editable. It gives the
 * presenter empty change lists, no maps and the documents' current versions, which clears the
 * displayed changes.
 */
package nortania;

import java.util.ArrayList;
import java.util.Map;

final class EmptyResultNotifier implements Runnable {
    private ComparisonController controller;

    EmptyResultNotifier(ComparisonController t) {
        this.controller = t;
    }

    public final void run() {
        this.controller.presenter.setSnapshot(new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), (Map) null,
                (Map) null, this.controller.sources.getLeftDocument().getVersion(),
                this.controller.sources.getRightDocument().getVersion(),
                this.controller.sources.getMergeDocument().getVersion());
    }
}
