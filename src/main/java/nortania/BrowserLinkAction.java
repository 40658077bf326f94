/*
 * Action that opens a fixed URL in the system browser. If that fails, it shows a warning through
 * the given displayer with the URL, so the user can open it by hand. Enabling is refused while the
 * URL is null.
 */
package nortania;

public final class BrowserLinkAction extends BaseAction {
   private final AppConfig displayer;
   private final String title;
   private String url;

   private BrowserLinkAction(String title, AppConfig appConfig) {
      SwingThreads.assertEdt();
      this.displayer = appConfig;
      this.title = title;
      // At this point url is still null, so enabling is refused until the public constructor sets
      // url and calls updateEnabled again.
      this.updateEnabled();
   }

   public BrowserLinkAction(String name, String url, String title, AppConfig appConfig) {
      this(title, appConfig);
      this.setName(name);
      SwingThreads.assertEdt();
      this.url = url;
      this.updateEnabled();
   }

   protected final boolean isEnabledAllowed() {
      return super.isEnabledAllowed() && this.url != null;
   }

   public final void perform() {
      if(!BrowserLauncher.openBrowser(this.url)) {
         ErrorDialogs.showWarning(this.title, "Could not open your browser.", "Please open the following URL yourself in the browser: " + this.url, this.displayer);
      }

   }
}
