package nortania;

import java.io.File;

import javax.swing.JComponent;

/**
 * A wrapper panel for a FileTree.
 */
public class FileBrowserPanel {
    /**
     * The file tree model.
     */
    private FileTree fileTree;

    /**
     * The folder hierarchy.
     */
    private CustomTree tree;

    /**
     * The selection tracker.
     */
    private SelectionTracker2 selectionTracker;

    /**
     * The action to refresh the tree.
     */
    private BaseAction refreshAction;

    /**
     * The last action of the popup menu.
     */
    private BaseAction applyAction;

    /**
     * The action to navigate to the user's home directory.
     */
    private BaseAction goHomeAction;

    /**
     * The action that creates a new subdirectory.
     */
    private TriggerAction createDirAction;
    
    /**
     * Constructor.
     *
     * @param owner The owner of dialogs opened from this panel.
     */
    public FileBrowserPanel(AppConfig owner) {
        
        // The tree is built before the owner is checked, so a null owner fails after that work is
        // done.
        fileTree = FileTree.create();
        Log2.checkNotNull(owner);
        tree = new CustomTree(fileTree);
        tree.attachModel();
    	
        tree.setCellRenderer(new FileNodeRenderer());
        tree.setRootVisible(true);
        tree.setSingleSelection();
        tree.setScrollsOnExpand(true);
        tree.enableAutoExpand(true);
        
        // A listener added for collapse attempts, registered as a shared instance.
        tree.addTreeWillExpandListener(RootCollapseGuard.INSTANCE);
        
        // Replaces the tree's paste key binding so that pasting navigates to a path from the
        // clipboard.
        tree.getActionMap().put("paste", new PasteAction(this));
        
        refreshAction = new RefreshAction2(fileTree);
        
        applyAction = new ApplyAction(this);
        
        goHomeAction = new GoHomeAction(this);
        
        selectionTracker = new SelectionTracker2(tree);
        // The create action registers itself with the tracker, so it must exist before the tracker
        // is activated.
        createDirAction = new DirectoryCreateAction(this, owner, selectionTracker);
        // The tracker is activated last, once every action that depends on it is registered.
        selectionTracker.setEnabled(true);
    }

    /**
     * Test whether to show hidden files.
     *
     * @return True to show hidden files.
     */
    public final boolean isShowHidden() {
        return fileTree.getShowHidden();
    }

    /**
     * Set whether to show hidden files.
     *
     * @param show True to show hidden files.
     */
    public final void setShowHidden(boolean show) {
        fileTree.setShowHidden(show);
    }

    /**
     * Get the file associated with the currently selected tree node.
     *
     * @return A file or null if no selection.
     */
    public final File getSelectedFile() {
    	// Relies on every tree node being a FileNode2.
    	FileNode2 selectedNode = 
                (FileNode2)selectionTracker.getSingleSelection();
        if(selectedNode == null) {
            return null;
        } else {
            return selectedNode.getFile();
        }
    }

    /**
     * Get the action that refreshes the tree.
     *
     * @return An action that refreshes the tree.
     */
    public final BaseAction getRefreshAction() {
        return refreshAction;
    }

    /**
     * Get the action that navigates to the user's home directory.
     *
     * @return An action that navigates to the user's home directory.
     */
    public final BaseAction getGoHomeAction() {
    	return goHomeAction;
    }
    
    /**
     * Get the action that creates a new subdirectory.
     *
     * @return An action that creates a new subdirectory.
     */
    public final BaseAction getCreateDirAction() {
        return createDirAction;
    }

    /**
     * Build a panel that contains a file browser with a popup menu.
     *
     * @return A file browser panel.
     */
    public final JComponent buildPanel() {
    	
    	MenuBuilder menuBuilder;
    	(menuBuilder = 
    	        new MenuBuilder("popup", false))
    	        .addItem(refreshAction);
        // The apply action goes after a separator, set apart from the navigation actions.
        menuBuilder.addItem(goHomeAction);
        menuBuilder.addItem(createDirAction);
        menuBuilder.updateSeparator();
        menuBuilder.addItem(applyAction);
        
        PopupMenuProvider popupMenuProvider = 
                new PopupMenuProvider(
                        menuBuilder.getMenu()
                        	.getPopupMenu());
        tree.setPopupProvider(popupMenuProvider);
        return new TreeContextMenu(tree);
    }

    /**
     * Navigate the file tree to a specific file.
     *
     * @param file The file or directory to navigate.
     */
    public final void navigateTo(File file) {
        fileTree.navigateTo(file);
    }

    /**
     * Get the selection tracker for the directory tree.
     *
     * @return The selection tracker for this directory tree.
     */
    public final SelectionTracker2 getSelectionTracker() {
        return selectionTracker;
    }

    /**
     * Navigate to the user's home directory if nothing is selected.
     */
    public final void goHomeIfNeeded() {
    	
        // Only on platforms using a slash separator, and only when nothing is selected.
        if(Platform.isSlashFileSeparator() &&
                getSelectedFile() == null) {
            String home = System.getProperty("user.home");
            navigateTo(new File(home));
        }
    }

    /**
     * Creates a panel without a tree or actions.
     */
    public FileBrowserPanel() {
    }
}
