/*
 * Central holder for the running program's shared services. It builds the main window on the event
 * thread, then the evaluation check, update check and launcher, and afterwards opens file,
 * directory and merge comparison windows and a single welcome window. Most opened windows also get
 * the evaluation check and, for demo licenses, a reminder.
 */
package nortania;

import java.awt.Frame;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Set;

// State-full class; contains mutable fields.
public final class Application {
  private final ActionRegistry2 listeners;

  private final OptionSet settings;
  private final ConfigFiles context;
  private final MainWindow lazyValue;
  private final ProductInfo dialogFactory;
  private final EvaluationChecker evaluationChecker;
  private final UpdateCheck updateChecker;
  private final TaskExecutor updateExecutor;
  private final ComparisonLauncher comparisonLauncher;

  /**
   * Package-visible so the close handler can clear it; while it is non-null, showMainWindow only
   * brings this frame to the front.
   */
  WelcomeFrame window;

  public Application( final OptionSet settings, final ListenerHost host, final AppDirectories directories, final PurchaseLinks links, final Set unreadablePaths, final ConfigFiles context ) {

    this.listeners = new ActionRegistry2();

    this.settings = (OptionSet) Log2.checkNotNull( settings );
    this.context = (ConfigFiles) Log2.checkNotNull( context );
    // Built first, on the event thread, because the evaluation checker and product info below both
    // take the main window.
    this.lazyValue = (MainWindow) SwingThreads.callOnEdt( new ApplicationFactory(this) );
    this.evaluationChecker = new EvaluationChecker( unreadablePaths, host, this.lazyValue, settings, context, links );
    this.dialogFactory = new ProductInfo( links, this.lazyValue );

    final License license = settings.getLicense();

    final VersionInfo ver = VersionInfo.getInstance();
    // The update address is built once from the list settings, license edition, version and
    // operating system name; if it cannot be formed, the checker gets null.
    final URL url = buildUpdateUrl( context.getSettings().getListSettings(), license, ver );
    this.updateChecker = new UpdateCheck( url, ver, true, license.getFreeUpdatesUntil(), license.getEdition(), context.getSettings().getUpdateCheckSettings(), "check" );
    this.updateExecutor = new ThreadPool();
    this.comparisonLauncher = new ComparisonLauncher( license, directories, context.getSettings() );
  }

  public final ConfigFiles getContext() {
    return this.context;
  }

  public final ComparisonLauncher getLicenseManager() {
    return this.comparisonLauncher;
  }

  public final ActionRegistry2 getListeners() {
    return this.listeners;
  }

  public final MainWindow getLazyValue() {
    return this.lazyValue;
  }

  public final OptionSet getSettings() {
    return this.settings;
  }

  public final ProductInfo getDialogFactory() {
    return this.dialogFactory;
  }

  public final UpdateCheck getUpdateChecker() {
    return this.updateChecker;
  }

  public final TaskExecutor getNotifier() {
    return this.updateExecutor;
  }

  public final boolean compareFiles( final File leftPath, final File rightPath, final AppConfig frame ) {
    // With a parent frame the launch is delegated; without one, a standalone window is created
    // minimized and shown, and it is only restored after both files have loaded.
    if( frame != null ) {
      return CompareSession.launch( this, leftPath, null, rightPath, null, null, frame, true );
    }
    final CompareSession window = new CompareSession( this, null );
    window.setExtendedState( Frame.ICONIFIED );
    window.setVisible( true );
    final boolean success = window.loadFiles( leftPath, rightPath );
    // On a failed load the window is closed and false is returned, which skips the evaluation
    // check and the reminder.
    if( !success ) {
      window.close();
      return false;
    }
    // Clears only the minimized bit and keeps the others: a state of 7, maximized both ways plus
    // minimized, becomes 6 and stays maximized.
    window.setExtendedState( window.getExtendedState() & ~Frame.ICONIFIED );
    FrameActivator.forceActivate( window );
    this.evaluationChecker.check( window.getContext() );
    showDemoReminder( window.getContext() );
    return true;
  }

  /**
   * Opens a directory comparison window with the given profile; unlike the other openers, it does
   * not activate the window or run the evaluation check or reminder itself.
   */
  public final void executeCommand( final Profile profile ) {
    final DirectoryCompareFrame window = DirectoryCompareFrame.create( this );
    window.setProfile( profile );
  }

  public final void openFileComparison( final File left, final File right ) {
    final DirectoryCompareFrame window = DirectoryCompareFrame.create( this );
    FrameActivator.forceActivate( window );
    window.setProfile( this.context.getProfiles().createProfile( left, right, this.context.getSettings().getDirectoryCompareSettings().getDefaultProfileSettings() ) );
    this.evaluationChecker.check( window.getContext() );
    showDemoReminder( window.getContext() );
    // Each opened directory pair is added to the history, with the configured maximum entry count
    // passed along.
    this.context.getHistory().addDirectoryCompareEntry( left, right, this.context.getSettings().getMaxHistoryEntries() );
  }

  public final void mergeFiles( final File left, final File middle, final File right ) {
    final MergeWindow window = MergeWindow.open( this );
    FrameActivator.forceActivate( window );
    window.setFiles( left, middle, right );
    this.evaluationChecker.check( window.getContext() );
    showDemoReminder( window.getContext() );
  }

  public final void showMainWindow( final CommandLine commandLine ) {
    if( this.window != null ) {
      this.window.toFront();
      return;
    }

    // A null command line opens the welcome window with no preset left, right or base file.
    final File left = commandLine != null ? commandLine.getLeftFile() : null;
    final File right = commandLine != null ? commandLine.getRightFile() : null;
    final File base = commandLine != null ? commandLine.getBaseFile() : null;
    this.window = new WelcomeFrame( left, right, base, this );
    // The close handler resets the window field so that a later call creates a fresh frame.
    this.window.addWindowListener( new WindowCloseHandler( this ) );
    this.window.setVisible( true );
    this.evaluationChecker.check( this.window.getContext() );
    showDemoReminder( this.window.getContext() );
  }

  /**
   * Shows the reminder only for demo licenses when one is due, and afterwards schedules the next
   * one.
   */
  private void showDemoReminder( final AppConfig frame ) {
    // Do not show reminder for already licensed customers.
    final License license = this.settings.getLicense();
    if( !license.isDemo() ) {
      return;
    }

    // Do show demo reminder only if not disabled via settings.
    if( !this.context.getSettings().isRemindDue() ) {
      return;
    }

    SplashWindow.show();

    final Date expiration = license.getDemoUntil();
    final DateFormat format = this.context.getSettings().getDateFormatSettings().getDateFormat();
    BrowserLinkItem.showWithButton( "Demo Reminder", "You can freely evaluate NortaNia until " + format.format( expiration ) + ".",
      "Click '" + "Purchase Now" + "' to buy now your NortaNia license.", "Purchase Now", this.dialogFactory.getLicenseSource().getPurchaseUrl( "demo" ),
      "Continue", frame );

    this.context.getSettings().scheduleRemind();
  }

  /**
   * Returns null on a malformed address instead of throwing, so construction continues.
   */
  private static URL buildUpdateUrl( final TrialState source, final License status, final VersionInfo vi ) {
    try {
      return new URL( "http://www.vendor.example/nortania/autoupdate?type=" + TrialState.getEdition( source, status ) + "&version=" + vi.getVendor() + "&os="
        + System.getProperty( "os.name" ) );
    } catch( MalformedURLException e ) {
      return null;
    }
  }

}
