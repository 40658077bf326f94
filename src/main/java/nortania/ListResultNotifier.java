/*
 * Carries a task's first results to the presenter on the event thread. It passes null maps and the
 * version stamps the task captured while reading the documents, so the snapshot is tied to those
 * versions and not to the current ones.
 */
package nortania;

import java.util.List;
import java.util.Map;

final class ListResultNotifier implements Runnable {
    private List leftChanges;
    private List rightChanges;
    private List leftBaseChanges;
    private List rightBaseChanges;
    private ComparisonTask2 task;
    private ComparisonController controller;

    ListResultNotifier(ComparisonController t, List l, List r, List lb, List rb, ComparisonTask2 tsk) {
        this.controller = t;
        this.leftChanges = l;
        this.rightChanges = r;
        this.leftBaseChanges = lb;
        this.rightBaseChanges = rb;
        this.task = tsk;
    }

    public final void run() {
        this.controller.presenter.setSnapshot(this.leftChanges, this.rightChanges, this.leftBaseChanges, this.rightBaseChanges,
                (Map) null, (Map) null, this.task.getLeftStamp(), this.task.getRightStamp(), this.task.getBaseStamp());
    }
}
