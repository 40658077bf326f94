/*
 * Asks the merger's confirmation callback whether to go on and returns its Boolean; merge runs
 * this on the event thread through SwingThreads.callOnEdt.
 */
package nortania;

final class MergeTask implements Supplier
{
    public Object get()
    {
        // Each BooleanPair comes from comparing one new input against that side's last loaded
        // target, in left, right, merge order.
        return this.merger.leftSide.confirmSave(ThreeWayMerger.compareTarget(this.leftSource, this.merger.leftSide2), ThreeWayMerger.compareTarget(this.rightSource, this.merger.rightSide), ThreeWayMerger.compareTarget(this.mergeSource, this.merger.mergeSide));
    }
    
    private ThreeWayMerger merger;
    private ComparisonTarget leftSource;
    private ComparisonTarget rightSource;
    private ComparisonTarget mergeSource;
    
    MergeTask(final ThreeWayMerger merger, final ComparisonTarget leftSource, final ComparisonTarget rightSource, final ComparisonTarget mergeSource) {
        this.merger = merger;
        this.leftSource = leftSource;
        this.rightSource = rightSource;
        this.mergeSource = mergeSource;
    }
}
