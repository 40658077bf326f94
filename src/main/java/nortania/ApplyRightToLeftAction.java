/*
 * Copy/delete action titled Apply Right to Left: the shared flow in CopyDeleteAction builds its
 * plan with a RightToLeftResolver, and the constructor registers the action with the selection.
 */
package nortania;

public final class ApplyRightToLeftAction extends CopyDeleteAction
{
   public ApplyRightToLeftAction(DiffSelection selection, DirectoryCompareSession compareSession, DirectorySettings directorySettings, FileLocks fileLocks, AppConfig appConfig)
   {
      super(selection, "Apply Right to Left", compareSession, directorySettings, fileLocks, appConfig);
      selection.addAction(this);
   }

   @Override
   protected final PathResolver createOperationPolicy()
   {
      return new RightToLeftResolver();
   }
}
