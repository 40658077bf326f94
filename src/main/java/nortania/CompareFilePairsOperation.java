/*
 * Opens a file-level comparison for each selected text file pair of the directory comparison.
 * isApplicable enables the action when the selection holds at least one node with text content,
 * and apply launches one CompareSession per such node. Each launch carries a
 * CompareSelectedFileTask that later re-compares the same relative path inside the session's
 * current result. The constructor registers the instance with the DiffSelection it receives, so
 * constructing it is enough to attach it.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class CompareFilePairsOperation extends TriggerAction {
    
    private final ProgressNotifier fileTableAccess;
    private final Application zipSource;
    private final SourceProvider leftOptions;
    private final SourceProvider rightOptions;
    private final DirectoryCompareSession session;
    private final AppConfig profileSettings;
    private final FileLocks settings;

    public CompareFilePairsOperation(DiffSelection fileActions, ProgressNotifier fileTableAccess,
        SourceProvider leftOptions, SourceProvider rightOptions, Application zipSource,
        DirectoryCompareSession session, FileLocks settings, AppConfig profileSettings) {
        super(fileActions);
        this.fileTableAccess = Log2.checkNotNull(fileTableAccess);
        this.zipSource = Log2.checkNotNull(zipSource);
        this.leftOptions = Log2.checkNotNull(leftOptions);
        this.rightOptions = Log2.checkNotNull(rightOptions);
        this.session = Log2.checkNotNull(session);
        this.settings = settings;
        this.profileSettings = Log2.checkNotNull(profileSettings);
        // Registration comes last, after every field above has been assigned.
        fileActions.addAction(this);
    }

    /**
     * Returns a filtered copy, so the input list is left untouched. Every element must be a
     * FileNode or the cast throws ClassCastException. Only nodes with FileContentType.text
     * survive, and an empty list yields an empty copy.
     */
    private static Collection selectComparable(List items) {
        ArrayList comparable = new ArrayList(items);
        for (Iterator itr = comparable.iterator(); itr.hasNext(); ) {
            FileNode node = (FileNode) itr.next();
            FileContentType type = node.getContentType();
            if (type != FileContentType.text) {
                itr.remove();
            }
        }
        return comparable;
    }

    @Override
    protected void apply(ActionModelApi context) {
            if (context == null) {
                throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
            }
        DiffSelection fileActions = (DiffSelection) context;
        Collection selected = selectComparable(fileActions.getSelectedItems());
        for (Iterator itr = selected.iterator(); itr.hasNext(); ) {
            FileNode item = (FileNode) itr.next();
            // The task is keyed by relative path, not by node, so it looks the entry up again in
            // whatever result is current when it runs.
            CompareSelectedFileTask task = new CompareSelectedFileTask(item.getRelativePath(), this.session,
                this.fileTableAccess, this.settings, this.profileSettings);
            CompareSession.launch(zipSource, item.getLeftFile(), leftOptions.getSource(),
                item.getRightFile(), rightOptions.getSource(), task, profileSettings, false);
        }
    }

    @Override
    protected boolean isApplicable(ActionModelApi context) {
            if (context == null) {
                throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
            }
        DiffSelection fileActions = (DiffSelection) context;
        // Checking hasSelection first skips copying and filtering when nothing is selected.
        if (fileActions.hasSelection()) {
            Collection selected = selectComparable(fileActions.getSelectedItems());
            if (selected.size() > 0) {
                return true;
            }
        }
        return false;
    }
}
