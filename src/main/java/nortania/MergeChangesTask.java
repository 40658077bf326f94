/*
 * Merges the change pairs that are neither EQUAL nor CONFLICTED into the right pane of a
 * three-pane merge. run returns early when the right document is read-only or no such pair exists.
 * Otherwise it asks for confirmation, quoting the count, then calls mergeAllChanges, which
 * MergeAction also calls directly.
 */
package nortania;

import java.util.Iterator;

final class MergeChangesTask implements Runnable
{
   private final MergePanel session;
   private final AppConfig parent;

   /**
    * Takes each pair that is neither equal nor conflicted (changed, added or removed lines) from the
    * side that changed, left first, then center; the result goes to the right pane.
    */
   public static void mergeAllChanges(MergePanel session)
   {
      NodeResolver resolver;
      Iterator iterator;
      // Pairs come from the merge view of the current merge data, so getMergeData must not be null
      // here.
      for (iterator = (resolver = session.getMergeData().getMergeView()).iterator(); iterator.hasNext(); )
      {
         ChangePair pair = (ChangePair) iterator.next();
         if (pair.getType() != ChangeType.EQUAL && pair.getType() != ChangeType.CONFLICTED)
         {
            ChangeSide first = pair.getFirst();
            ChangeSide second = pair.getSecond();
            ChangeSide changeSide;
            CodeViewport viewport;
            // A pair whose first side changed is taken from the left pane even if its second side
            // changed too; the center pane is used only when the first side is EQUAL.
            if (first.getType() != ChangeType.EQUAL)
            {
               changeSide = first;
               viewport = session.getLeftPane();
            }
            else
            if (second.getType() != ChangeType.EQUAL)
            {
               changeSide = second;
               viewport = session.getCenterPane();
            }
            else
            {
               // A pair counted as changed whose two sides are both EQUAL stops the merge with a
               // SyncException.
               throw new SyncException();
            }
            MergeAction2.merge(changeSide, viewport, pair, session.getRightPane(), session.getOptions().isModified());
         }
      }
   }

   public MergeChangesTask(MergePanel session, AppConfig parent)
   {
      this.session = session;
      this.parent = parent;
   }

   public final void run()
   {
      // The right pane receives the merged text, so with a read-only document neither the count
      // nor the prompt happens.
      if (!session.getRightView().getEditorDocument().isEditable())
      {
         return;
      }
      NodeResolver resolver;
      Iterator iterator;
      int changes = 0;
      for (iterator = (resolver = session.getMergeData().getMergeView()).iterator(); iterator.hasNext(); )
      {
         ChangePair pair = (ChangePair) iterator.next();
         if (pair.getType() != ChangeType.EQUAL && pair.getType() != ChangeType.CONFLICTED)
         {
            changes++;
         }
      }

      if (changes == 0)
      {
         return;
      }
      boolean confirmed;
      if (!(confirmed = ErrorDialogs.confirm("Merge Changes", "Do you want " + changes + " to be automatically merged?",
            "Changes with do not affect the same lines can be automatically merged.", "Merge", true, parent)))
      {
         return;
      }
      MergeChangesTask.mergeAllChanges(session);
   }
}
