/*
 * Action that opens its URL in the browser and, when that fails, shows an error dialog asking the
 * user to open the URL by hand. Enabling is allowed only once a URL is set, and the constructors
 * and setUrl assert they run on the event dispatch thread.
 */
package nortania;

public final class OpenUrlTask extends BaseAction
{
  private final AppConfig owner;

  private String url;

  private final String title;

  private OpenUrlTask(
      final String title, final AppConfig owner)
  {
    SwingThreads.assertEdt();

    this.owner = owner;
    this.title = title;
    // This runs while the URL is still null, so the action starts disabled; the three-argument
    // constructor leaves it that way until setUrl is called.
    this.updateEnabled();
  }

  public OpenUrlTask(
      final String actionName,
      final String title, final AppConfig owner)
  {
    this(title, owner);
    setName(actionName);
  }

  public OpenUrlTask(
      final String actionName, final String url,
      final String title, final AppConfig owner)
  {
    this(title, owner);
    setName(actionName);
    setUrl(url);
  }

  @Override
  protected final boolean isEnabledAllowed()
  {
    return super.isEnabledAllowed() && this.url != null;
  }

  @Override
  public final void perform()
  {
    boolean launched = BrowserLauncher2.openUrl(this.url);

    if (!launched)
    {
      ErrorDialogs.showError(
          this.title,
          "Could not open your browser.",
          "Please open the following URL yourself in the browser: " + this.url,
          this.owner);
    }
  }

  public final void setUrl(final String url)
  {
    SwingThreads.assertEdt();

    this.url = url;
    updateEnabled();
  }
}
