/*
 * Runs one directory comparison, queued by DirectoryCompareSession.refreshResult. bind compares
 * the session's current folders using the profile's settings, then hands the resulting FolderNode
 * to ComparisonResultTask via SwingUtilities.invokeLater. A cancellation instead posts
 * ClearFoldersOnErrorTask and rethrows.
 */
package nortania;

import javax.swing.SwingUtilities;

final class ComparisonWorker implements ProgressBinder {
    
    final DirectoryCompareSession session;

    ComparisonWorker(DirectoryCompareSession session) {
        this.session = session;    
    }
    
    public void bind(ProgressListener2 listener, CancelToken cancel) throws CancelledException {
        FolderNode result;
        ProfileSettings profile;
        
        try {
            CompositeProgress progress = CompositeProgress.create(listener, cancel);
            profile = this.session.fileTableModel.getSettings();
            CompareSettings settings = profile.getDirectoryComparisonSettings();
            result = DirectoryCompare.compare(this.session.leftFolder,
                    this.session.rightFolder, settings, progress, this.session.fileActions);
        } catch (CancelledException exception) {
            SwingThreads.runOnEdt(new ClearFoldersOnErrorTask(this));
            // A fresh CancelledException is thrown after the cleanup is posted, so the caller
            // still sees the cancellation.
            throw new CancelledException();
        }
        SwingUtilities.invokeLater(new ComparisonResultTask(this, profile, result));
    }    
}
