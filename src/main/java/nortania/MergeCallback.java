/*
 * Runs a three-way merge for one request and hands the outcome to the event thread. bind passes
 * the three inputs and the progress listener to the controller's merger, then queues a
 * MergeResultApplier with the resulting model, which may be null. The three files are kept so that
 * the applier can enable each pane according to whether its file exists.
 */
package nortania;

import java.io.File;
import java.io.IOException;

final class MergeCallback implements ProgressBinder
{
    public void bind(final ProgressListener2 listener, final CancelToken canceller) {
        MergeModel models = null;
        try {
            models = this.controller.merger.merge(this.leftInput, this.rightInput, this.mergeInput, listener);
        }
        catch (IOException e) {
            // On an I/O failure the error is shown and no applier is queued.
            IoErrorHandler.showIoError(e, this.controller.errorHandler);
            return;
        }
        SwingThreads.runOnEdt(new MergeResultApplier(this, models));
    }
    
    private ComparisonTarget leftInput;
    private ComparisonTarget rightInput;
    private ComparisonTarget mergeInput;
    final File leftFile;
    final File rightFile;
    final File mergeFile;
    final MergeController controller;
    
    MergeCallback(final MergeController controller, final ComparisonTarget leftInput, final ComparisonTarget rightInput, final ComparisonTarget mergeInput, final File leftFile, final File rightFile, final File mergeFile) {
        this.controller = controller;
        this.leftInput = leftInput;
        this.rightInput = rightInput;
        this.mergeInput = mergeInput;
        this.leftFile = leftFile;
        this.rightFile = rightFile;
        this.mergeFile = mergeFile;
    }
}
