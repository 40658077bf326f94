package nortania;

import java.io.File;

/**
 * An action handler that prompts the user for the name of a new subdirectory to
 * create in the currently selected directory.
 *
 * This class is created by FileBrowserPanel.
 */
final class DirectoryCreateAction extends TriggerAction {
    /**
     * The browser panel that sets the currently selected directory.
     */
    private final FileBrowserPanel browser;

    /**
     * The owner of the dialog that prompts for the directory name.
     */
    private final AppConfig owner;

    /**
     * Constructor.
     *
     * @param browser The browser panel that sets the currently selected
     *        directory.
     *
     * @param owner The owner of the dialog that prompts for the directory
     *        name.
     *
     * @param tracker The selection tracker for the directory tree.
     */
    public DirectoryCreateAction(
            FileBrowserPanel browser, 
            AppConfig owner,
            SelectionTracker2 tracker) {
    	
    	super(tracker);
        this.browser=(FileBrowserPanel)Log2.checkNotNull(browser);
        this.owner=(AppConfig)Log2.checkNotNull(owner);
    	
        setName(UiStrings.getDirChooserCreateDir());
        // The tracker is told about this action, so it can check isApplicable when the selection
        // changes.
        tracker.addAction(this);
    }

    /**
     * Prompt the user for the name of the new subdirectory, and create it if
     * the user confirms the dialog.
     *
     * @param tracker The selection tracker for the directory tree.
     */
    @Override
    protected final void apply(ActionModelApi tracker) {
    	
        SelectionTracker2 selectionTracker 
        	= (SelectionTracker2)tracker;
        // The cast comes before the null check, so a tracker of another type fails with
        // ClassCastException instead.
        if(selectionTracker == null) {
            throw new IllegalArgumentException(
                    "Argument 0 for @NotNull parameter must not be null");
        }
        
        File parentDir = browser.getSelectedFile();
        
        NameInputPage namePrompt = new NameInputPage();
        // The dialog completes only when a name was entered, so name is not null here.
        if(ErrorDialogs.showDialog(namePrompt, owner))	{
            String name = namePrompt.getInput();
            
            File dirToCreate 
            	= new File(parentDir, name);
            // mkdirs can create missing parents too; its result is not checked, and the tree
            // navigates to the path either way.
            dirToCreate.mkdirs();
            
            browser.navigateTo(dirToCreate);
        }
    }

    /**
     * Check if the currently selected directory is a valid parent directory for
     * the new subdirectory.
     *
     * @param tracker The selection tracker for the directory tree.
     *
     * @return True if the currently selected directory is a valid parent
     *         directory for the new subdirectory.
     */
    @Override
    protected final boolean isApplicable(ActionModelApi tracker) {
    	
        SelectionTracker2 selectionTracker 
    		= (SelectionTracker2)tracker;
        if(selectionTracker == null) {
            throw new IllegalArgumentException(
            		"Argument 0 for @NotNull parameter must not be null");
        }
        // The action needs exactly one selected node.
        if(selectionTracker.getSingleSelection() == null) {
            return false;
        }

        if(Platform.isWindows()) {
            FileNode2 selectedFile = 
                    (FileNode2)selectionTracker.getSingleSelection();
            // On Windows a node with no target cannot take a new subdirectory.
            if(selectedFile.getFile() == null) {
                return false;
            }
        }
    
        return true;
    }
}
