/*
 * Refreshes the directory comparison of the session. When the profile asks to show compare
 * settings on refresh, the RefreshAction dialog is first loaded with the directory comparison
 * settings, and a false dialog result stops the refresh. Otherwise the refresh runs at once. The
 * action is applicable only while the session holds a comparison result.
 */
package nortania;

final class RefreshTrigger extends TriggerAction
{
   private final RefreshAction refreshAction;
   private final ProfileSettingsProvider selectionSource;
   private final AppConfig listener;
   private final DirectoryCompareSession context;

   public RefreshTrigger(DiffSelection selection, ProfileSettingsProvider settingsProvider, AppConfig appConfig, DirectoryCompareSession compareSession)
   {
      super(selection);
      this.selectionSource = (ProfileSettingsProvider) Log2.checkNotNull(settingsProvider);
      this.context = (DirectoryCompareSession) Log2.checkNotNull(compareSession);
      this.listener = (AppConfig) Log2.checkNotNull(appConfig);
      // One dialog is built here and reused for every refresh; setSelection reloads it with the
      // current settings each time.
      refreshAction = new RefreshAction((AppConfig) Log2.checkNotNull(appConfig));
      selection.addAction(this);
   }

   @Override
   protected final void apply(ActionModelApi target)
   {
      DiffSelection selection = (DiffSelection) target;
      if (selection == null)
      {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      }
      ProfileSettings profileSettings;
      if ((profileSettings = selectionSource.getSettings()).isShowCompareSettingsOnRefresh())
      {
         refreshAction.setSelection(profileSettings.getDirectoryComparisonSettings());
         // A false result from showDialog ends the call with the existing result left as is.
         if (!ErrorDialogs.showDialog(refreshAction, listener))
         {
            return;
         }
      }
      context.refreshResult();
   }

   @Override
   protected final boolean isApplicable(ActionModelApi target)
   {
      DiffSelection selection = (DiffSelection) target;
      if (selection == null)
      {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      }
      if (context.getCurrentResult() != null)
      {
         return true;
      }
      return false;
   }
}
