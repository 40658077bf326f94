/*
 * Runs a prepared SyncExecutor with a progress listener, using the current time as the start time.
 * The token's cancelled flag is set to true for the run and reset to false afterwards in every
 * case. An IOException is logged and shown in an error dialog.
 */
package nortania;

import java.io.IOException;

final class OperationCompletionTask implements ProgressBinder
{
   private SyncExecutor copyTask;
   private CopyDeleteAction action;

   OperationCompletionTask(CopyDeleteAction action, SyncExecutor executor)
   {
      this.action = action;
      copyTask = executor;
   }

   public final void bind(ProgressListener2 listener, CancelToken token) throws CancelledException
   {
      token.setCancelled(true);
      try
      {
         copyTask.execute(System.currentTimeMillis(), listener, token);
      }
      catch (IOException e)
      {
         CopyDeleteAction.log.error(e.getMessage(), e);
         IoErrorHandler.showIoError(e, action.owner);
         return;
      }
      finally
      {
         token.setCancelled(false);
      }
   }
}
