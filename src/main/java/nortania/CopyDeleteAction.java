/*
 * Runs a copy-or-delete sync for the current diff selection, in a direction chosen by the
 * subclass's resolver. apply builds a SyncOperation from the selected items or, if there are none,
 * from the selected folder. If the plan is null it shows a message; otherwise it asks for options
 * in a SyncOptionsPanel. On confirm it hands the resulting executor, wrapped in an
 * OperationCompletionTask, to the session's task scheduler. isApplicable enables the action only
 * when a folder or at least one item is selected.
 */
package nortania;

public abstract class CopyDeleteAction extends TriggerAction
{
   static final Log log = LogManager.getLog("nortania.directory.takeleftright");
   private final FileLocks fileLocks;
   private final DirectorySettings settings;
   private final String actionName;
   private final DirectoryCompareSession context;
   final AppConfig owner;

   /**
    * Subclasses fix the copy direction here; both subclasses shown return a new resolver on each
    * call.
    */
   protected abstract PathResolver createOperationPolicy();

   protected CopyDeleteAction(DiffSelection selection, String name, DirectoryCompareSession compareSession, DirectorySettings directorySettings,
                              FileLocks fileLocks, AppConfig appConfig)
   {
      super(selection);
      actionName = (String) Log2.checkNotNull((Object) name);
      this.context = (DirectoryCompareSession) Log2.checkNotNull(compareSession);
      this.settings = (DirectorySettings) Log2.checkNotNull(directorySettings);
      // fileLocks is the only dependency not checked for null; it is passed on to
      // SyncOptionsPanel.execute.
      this.fileLocks = fileLocks;
      this.owner = (AppConfig) Log2.checkNotNull(appConfig);
   }

   @Override
   protected final void apply(ActionModelApi target)
   {
      DiffSelection selection = (DiffSelection) target;
      CopyDeleteAction action = this;
      if (selection == null)
      {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      }
      SyncOperation op;
      if (selection.hasSelection())
      {
         op = SyncOperation.fromList(selection.getSelectedItems(), action.createOperationPolicy());
      }
      else
      {
         if (selection.getSelectedFolder() == null)
         {
            return;
         }
         op = SyncOperation.fromNode(selection.getSelectedFolder(), action.createOperationPolicy());
      }
      if (op == null)
      {
         ErrorDialogs.showMessage(action.actionName, "There is nothing to copy or delete.", "There must be at least one file to copy or delete.", action.owner);
         return;
      }
      FolderNode root = action.context.getCurrentResult();
      SyncOptionsPanel dialog;
      // !hasSelection marks a folder-level run, which makes the panel offer the add/remove empty
      // directories option.
      if (ErrorDialogs.showDialog(dialog = new SyncOptionsPanel(op, root, action.actionName, !selection.hasSelection(), action.settings), action.owner))
      {
         SyncExecutor executor = dialog.execute(action.context.getEventSource(), action.fileLocks);
         action.context.getTaskScheduler().receive(new OperationCompletionTask(action, executor));
      }
   }

   @Override
   protected final boolean isApplicable(ActionModelApi target)
   {
      DiffSelection selection;
      if ((selection = (DiffSelection) target) == null)
      {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      }
      if (selection.getSelectedFolder() == null && selection.getSelectedItems().size() <= 0)
      {
         return false;
      }
      return true;
   }
}
