/*
 * Decides which file nodes the result table shows, based on four flags kept in the
 * directory-compare settings. accepts maps a node's comparison outcome to one of those flags. Each
 * setter writes a changed flag through to the settings and asks the table to reapply its
 * selection. setTableModel must therefore be called before any setter changes a value.
 */
package nortania;

final class SessionFilterAdapter implements NodeFilter {
    
    private final DirectorySettings options;
    private TreeTablePanel tableModel;

    public SessionFilterAdapter(DirectorySettings options) {
        Log2.checkNotNull(options);
        this.options = options;
    }

    public boolean isShowUnchangedFiles() {
        return options.getShowUnchangedFiles();
    }

    public void setShowUnchangedFiles(boolean state) {
        // Setting the current value does nothing, so the table is not refreshed needlessly.
        if (state == options.getShowUnchangedFiles()){
            return;
        }
        options.setShowUnchangedFiles(state);
        tableModel.applySelectionChange(true);
    }
    
    public boolean isShowLeftOnlyFiles() {
        return options.getShowLeftOnlyFiles();
    }
    
    public void setShowLeftOnlyFiles(boolean state) {
        if (state == options.getShowLeftOnlyFiles()){
            return;
        }
        options.setShowLeftOnlyFiles(state);
        tableModel.applySelectionChange(true);
    }
    
    public boolean isShowRightOnlyFiles() {
        return options.getShowRightOnlyFiles();
    }
    
    public void setShowRightOnlyFiles(boolean state) {
        if (state == options.getShowRightOnlyFiles()){
            return;
        }
        options.setShowRightOnlyFiles(state);
        tableModel.applySelectionChange(true);
    }

    public boolean isShowEolChangedFiles() {
        return options.getShowEolChangedFiles();
    }
    
    public void setShowEolChangedFiles(boolean state) {
        if (state == options.getShowEolChangedFiles()){
            return;
        }
        options.setShowEolChangedFiles(state);
        tableModel.applySelectionChange(true);
    }

    public void setTableModel(TreeTablePanel model) {
        this.tableModel = model;
    }

    /**
     * The object must be a FileNode, or the cast throws ClassCastException. The checks run in
     * order, so a modified node that isFlagged follows the eol-changed flag. A modified node that
     * is not flagged, or any other outcome, is always shown. For example, with unchanged files
     * hidden, an unchanged node returns false.
     */
    public boolean accepts(Object object) {
        FileNode node = (FileNode) object;
        CompareResult content = node.getComparison();
        if (content == CompareResult.unchanged) {
            return options.getShowUnchangedFiles();
        }
        if (content == CompareResult.modified && node.isFlagged()) {
            return options.getShowEolChangedFiles();
        }
        if (content == CompareResult.onlyLeft) {
            return options.getShowLeftOnlyFiles();
        }
        if (content == CompareResult.onlyRight) {
            return options.getShowRightOnlyFiles();
        }
        return true;
    }
}
