/*
 * Applies a finished merge on the event thread. A null result, which merge returns when the save
 * prompt is declined, reverts the controller's fields. Otherwise the model is loaded into the
 * panel, each pane is enabled or disabled, and the listeners are told.
 */
package nortania;

final class MergeResultApplier implements Runnable
{
    MergeResultApplier(final MergeCallback callback, final MergeModel mergeModel) {
        this.callback = callback;
        this.result = mergeModel;
    }
    
    public void run() {
        if (this.result == null) {
            this.callback.controller.restoreFiles();
            return;
        }
        final NoOpListener presentationSink = new NoOpListener();
        this.callback.controller.mergeModel.loadMerge(this.result, presentationSink, new MergeChangesTask(this.callback.controller.mergeModel, this.callback.controller.errorHandler));
        // Left, right and merge files map to the left, center and right components; each is
        // enabled only if its file is set and exists on disk.
        this.callback.controller.mergeModel.getLeftComponent().setEnabled(this.callback.leftFile != null && this.callback.leftFile.exists());
        this.callback.controller.mergeModel.getCenterComponent().setEnabled(this.callback.rightFile != null && this.callback.rightFile.exists());
        this.callback.controller.mergeModel.getRightComponent().setEnabled(this.callback.mergeFile != null && this.callback.mergeFile.exists());
        this.callback.controller.notifyListeners();
    }
    
    private MergeModel result;
    private MergeCallback callback;
}
