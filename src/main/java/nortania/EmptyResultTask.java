/*
 * Runs ComparisonJob.computeAlignment for the session with no lines and no matches, which
 * startComparison uses when a side is disabled.
 */
package nortania;

import java.util.Collections;

final class EmptyResultTask implements Runnable {
    private DiffSession model;

    EmptyResultTask(DiffSession model) {
        this.model = model;
    }

    public final void run() {
        ComparisonJob.computeAlignment(this.model, Collections.emptyList(), Collections.emptyMap());
    }
}
