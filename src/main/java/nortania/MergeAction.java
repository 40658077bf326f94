/*
 * Merges all automatically mergeable changes of the merge panel through
 * MergeChangesTask.mergeAllChanges, with no confirmation. The action is enabled only when merge
 * data exists, the left, merge and right sides and the right editor document are all editable, and
 * the compare-with-base option is on. A MergeStateListener re-evaluates this whenever that option
 * changes.
 */
package nortania;

final class MergeAction extends BaseAction
{
   private final MergePanel session;
   private final CompareSettings3 repository;

   public MergeAction(MergePanel session, CompareSettings3 repository)
   {
      this.session = (MergePanel) Log2.checkNotNull(session);
      this.repository = (CompareSettings3) Log2.checkNotNull(repository);
      repository.getCompareWithBaseOption().addListener(new MergeStateListener(this));
      updateEnabled();
   }

   @Override
   public final void perform()
   {
      MergeChangesTask.mergeAllChanges(session);
   }

   @Override
   protected final boolean isEnabledAllowed()
   {
      if (!super.isEnabledAllowed())
      {
         return false;
      }
      MergeModel model;
      if ((model = session.getMergeData()) != null && model.isLeftEditable() && model.isMergeEditable() && model.isRightEditable() && session.getRightView().getEditorDocument().isEditable())
      {
         return repository.getCompareWithBaseOption().getValue();
      }
      return false;
   }
}
