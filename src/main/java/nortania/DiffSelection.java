package nortania;

import java.util.List;

/**
 * A DiffSelection is an action context showing the selected FileNode and/or
 * FolderNode.
 */
public final class DiffSelection extends ActionGroup
{
    private final SelectionSyncListener selectionModel;

    public DiffSelection( final TreeTablePanel treeTable )
    {
        this.selectionModel = new SelectionSyncListener( this, treeTable, false );
    }

    /* Other convenience methods. */
    public final List getSelectedItems()
    {
        return this.selectionModel.getSelectedItems();
    }

    public final FileNode getSelectedFile()
    {
        // Selected value is cast to FileNode and the user object to FolderNode; either may be null
        // when nothing of that kind is selected.
        return (FileNode)this.selectionModel.getSelectedValue();
    }

    public final FolderNode getSelectedFolder()
    {
        return (FolderNode)this.selectionModel.getSelectedUserObject();
    }

    public final boolean hasSelection()
    {
        return this.selectionModel.isActive();
    }

    /* The table that shows the selection. */
    public final ResizingTable getTable()
    {
        return this.selectionModel.getTable();
    }
}
