/*
 * Confirms the folder chosen in FileChooserDialog. It is applicable only while the dialog has a
 * selected file. When triggered, it closes the dialog with result 2 if no validator is set or the
 * validator accepts that file. The constructor passes the same tracker to the superclass and then
 * registers this action with it.
 */
package nortania;

final class ConfirmFolderAction extends TriggerAction
{

    @Override
    protected final void apply(ActionModelApi tracker)
    {
    	ConfirmFolderAction self = this;
        SelectionTracker2 selectionTracker = (SelectionTracker2)tracker;
        if (selectionTracker == null)
        {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // A rejected selection does nothing, so the dialog stays open for another choice.
        if (self.validator == null || 
        			self.validator.accept(
                        self.dialog.getSelectedFile()))
        {
        	// Result 2 is the same close code SyncPanel2 uses after a step validates.
        	self.dialog.closeWithResult(2);
        }
    }

    @Override
    protected final boolean isApplicable(ActionModelApi tracker)
    {
    	ConfirmFolderAction self = this;
        SelectionTracker2 selectionTracker = (SelectionTracker2)tracker;
        if (selectionTracker == null)
        {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (self.dialog.getSelectedFile() != null)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Constructor.
     *
     * @param fileChooserDialog The parent dialog.
     *
     * @param fileValidator Used to determine if the user selection is acceptable.
     *
     * @param selectionTracker The selection tracker associated with the tree.
     */
    ConfirmFolderAction(FileChooserDialog fileChooserDialog, FileValidator fileValidator, 
            SelectionTracker2 selectionTracker)
    {
        super(selectionTracker);
        dialog = fileChooserDialog;
        validator = fileValidator;
        setName(UiStrings.getSelect());
        selectionTracker.addAction(this);
    }

    private final FileValidator validator;
    private FileChooserDialog dialog;
}
