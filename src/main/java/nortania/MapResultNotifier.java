/*
 * Carries a task's refined results and match maps to the presenter on the event thread, together
 * with the version stamps the task captured. The presenter receives these from the same task
 * shortly after the unrefined lists that ListResultNotifier delivered.
 */
package nortania;

import java.util.List;
import java.util.Map;

final class MapResultNotifier implements Runnable {
    private List leftChanges;
    private List rightChanges;
    private List leftBaseChanges;
    private List rightBaseChanges;
    private Map leftMaps;
    private Map rightMaps;
    private ComparisonTask2 task;
    private ComparisonController controller;

    MapResultNotifier(ComparisonController t, List l, List r, List lb, List rb, Map lm, Map rm, ComparisonTask2 tsk) {
        this.controller = t;
        this.leftChanges = l;
        this.rightChanges = r;
        this.leftBaseChanges = lb;
        this.rightBaseChanges = rb;
        this.leftMaps = lm;
        this.rightMaps = rm;
        this.task = tsk;
    }

    public final void run() {
        this.controller.presenter.setSnapshot(this.leftChanges, this.rightChanges, this.leftBaseChanges, this.rightBaseChanges,
                this.leftMaps, this.rightMaps, this.task.getLeftStamp(), this.task.getRightStamp(), this.task.getBaseStamp());
    }
}
