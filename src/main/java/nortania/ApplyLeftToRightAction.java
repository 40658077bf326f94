/*
 * Copy/delete action titled Apply Left to Right: the shared flow in CopyDeleteAction builds its
 * plan with a LeftToRightResolver, and the constructor registers the action with the selection.
 */
package nortania;

public final class ApplyLeftToRightAction extends CopyDeleteAction
{
   public ApplyLeftToRightAction(DiffSelection selection, DirectoryCompareSession compareSession, DirectorySettings directorySettings, FileLocks fileLocks, AppConfig appConfig)
   {
      super(selection, "Apply Left to Right", compareSession, directorySettings, fileLocks, appConfig);
      selection.addAction(this);
   }

   @Override
   protected final PathResolver createOperationPolicy()
   {
      return new LeftToRightResolver();
   }
}
