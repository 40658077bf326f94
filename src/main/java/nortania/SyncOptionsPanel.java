/*
 * Confirmation page shown before a copy/delete sync. It displays a summary of the copy and delete
 * counts, the source directory when anything is copied, and the target directory. It also offers
 * checkboxes for pruning empty directories and, for folder-level runs only, adding or removing
 * empty directories. initContent loads the checkboxes from DirectorySettings; execute writes the
 * choices back and asks the SyncOperation for a SyncExecutor built with them.
 */
package nortania;

import javax.swing.JComponent;

final class SyncOptionsPanel extends NextButtonPage
{
   private final SyncOperation plan;
   private final ReadOnlyLabelField targetDirField;
   private final ReadOnlyLabelField sourceDirField;
   private final CheckBoxToggle addRemoveEmptyDirsOption;
   private final CheckBoxToggle pruneEmptyDirsOption;
   private final String summary;
   private final DirectorySettings settings;

   public SyncOptionsPanel(SyncOperation plan, FolderNode folder, String title, boolean dirSelection, DirectorySettings settings)
   {
      this.plan = plan;
      this.settings = settings;
      int copies = plan.countCopies();
      int deletes = plan.countDeletes();
      if (copies > 0)
      {
         sourceDirField = ReadOnlyLabelField.create("Source Directory");
         ReadOnlyLabelField sourceField = sourceDirField;
         FolderNode sourceFolder = folder;
         // The resolver maps the folder to its source side, so which physical directory appears
         // depends on the direction of the plan's resolver.
         sourceField.setText(plan.getResolver().getSource(sourceFolder).getAbsolutePath());
      }
      else
      {
         sourceDirField = null;
      }
      targetDirField = ReadOnlyLabelField.create("Target Directory");
      ReadOnlyLabelField targetField = targetDirField;
      FolderNode targetFolder = folder;
      targetField.setText(plan.getResolver().getTarget(targetFolder).getAbsolutePath());
      // Only a folder-level run gets this option; for item selections the field stays null, and
      // later code checks for that.
      addRemoveEmptyDirsOption = dirSelection ? new CheckBoxToggle("Add/remove empty directories") : null;
      pruneEmptyDirsOption = new CheckBoxToggle("Prune empty directories after synchronization");
      summary = SyncOperation.buildConfirmMessage(copies, deletes);
      setTitle(title);
   }

   @Override
   protected final void initContent()
   {
      super.initContent();
      pruneEmptyDirsOption.setSelected(settings.getPruneEmptyDirectories());
      if (addRemoveEmptyDirsOption != null)
      {
         addRemoveEmptyDirsOption.setSelected(settings.getAddRemoveEmptyDirectories());
      }
   }

   @Override
   protected final JComponent createContentPanel()
   {
      pruneEmptyDirsOption.attach(EventSink.createAutoApply());
      ComponentHeader header = new ComponentHeader();
      GridBagBuilder sourceGrid = new GridBagBuilder();
      // With no copies the source row is skipped, but its empty grid is still added below.
      if (sourceDirField != null)
      {
         sourceGrid.addColumn();
         sourceGrid.addColumnGap();
         sourceGrid.addFillColumn();
         sourceGrid.addSectionGap();
         sourceGrid.addRow();
         sourceGrid.add(sourceDirField, 1, 0);
      }
      GridBuilder addRemoveGrid = new GridBuilder();
      if (addRemoveEmptyDirsOption != null)
      {
         addRemoveGrid.addFillColumn();
         addRemoveGrid.addSectionGap();
         addRemoveGrid.addRow();
         addRemoveGrid.add(addRemoveEmptyDirsOption.getSecondaryPanel(), 1, 0);
      }
      GridBagBuilder grid;
      (grid = new GridBagBuilder()).getHeightNoStretch(0, header);
      grid.addColumnGap();
      grid.addFillColumn();
      grid.addRow();
      grid.addRowGap();
      grid.addRow();
      grid.addSectionGap();
      grid.addRow();
      grid.addRowGap();
      grid.addRow();
      grid.addRow();
      grid.add(ComponentFactory.createWrappedLabel(summary, IconSheet.getSystemFont(), 400), 0, 0, 1, 3);
      grid.add(sourceGrid.build(), 2, 0, 1, 3);
      grid.add(targetDirField, 4, 0);
      grid.add(pruneEmptyDirsOption.getSecondaryPanel(), 6, 0, 1, 3);
      grid.add(addRemoveGrid.build(), 7, 0, 1, 3);
      JComponent component;
      if ((component = grid.build()) == null)
      {
         throw new IllegalStateException("@NotNull method must not return null");
      }
      return component;
   }

   public final SyncExecutor execute(ProgressNotifier eventSource, FileLocks fileLocks)
   {
      boolean prune = pruneEmptyDirsOption.isSelected();
      // Choices are stored in settings before the executor is built, so they become the checkbox
      // defaults the next time the page opens.
      settings.setPruneEmptyDirectories(prune);
      boolean addRemove;
      if (addRemoveEmptyDirsOption != null)
      {
         addRemove = addRemoveEmptyDirsOption.isSelected();
         settings.setAddRemoveEmptyDirectories(addRemove);
      }
      else
      {
         // Item-level runs never add or remove empty directories.
         addRemove = false;
      }
      return plan.createExecutor(prune, addRemove, eventSource, fileLocks);
   }
}
