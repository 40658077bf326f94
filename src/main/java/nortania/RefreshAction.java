/*
 * Dialog page titled Refresh that shows and edits the compare options of one CompareSettings
 * object. setSelection must run before the page is used, since it loads the panel and sets the
 * object that doWork saves the panel's values back into.
 */
package nortania;

import javax.swing.JComponent;

final class RefreshAction extends GuardedTask
{
   private final CompareOptionsPanel panel;
   private CompareSettings selection;

   public RefreshAction(AppConfig appConfig)
   {
      super(new ErrorReporter2(appConfig));
      setTitle("Refresh");
      panel = new CompareOptionsPanel();
   }

   @Override
   protected final void doWork() throws ActionException
   {
      panel.saveSettings(selection);
   }

   @Override
   protected final JComponent createContentPanel()
   {
      panel.register(EventSink.createAutoApply());
      JComponent result = panel.buildPanel();
      if (result == null)
      {
         throw new IllegalStateException("@NotNull method must not return null");
      }
      return result;
   }

   public final void setSelection(CompareSettings compareSettings)
   {
      selection = compareSettings;
      panel.loadSettings(compareSettings);
   }
}
