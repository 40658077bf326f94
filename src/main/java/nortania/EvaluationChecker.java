package nortania;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

/**
 * Checks done once, with the first window of the program as owner: it reports the configuration
 * files that could not be read, ends the program after telling the user when the license file was
 * refused, and reminds evaluation users when their evaluation period comes to its end.
 */
final class EvaluationChecker {
  /**
   * Holds File objects; check casts each element.
   */
  private final Set unreadablePaths;
  private final ListenerHost host;
  private final MainWindow mainWindow;
  private final OptionSet settings;
  private final ConfigFiles context;
  private final PurchaseLinks links;
  /**
   * Set before any dialog is shown, so a second call made while a dialog is open returns at once.
   */
  private boolean checked;

  /**
   * @param host the result of loading the license file, null when there was no file to load
   */
  EvaluationChecker( final Set unreadablePaths, final ListenerHost host, final MainWindow mainWindow, final OptionSet settings,
    final ConfigFiles context, final PurchaseLinks links ) {
    this.unreadablePaths = (Set) Log2.checkNotNull( unreadablePaths );
    this.host = host;
    this.mainWindow = (MainWindow) Log2.checkNotNull( mainWindow );
    this.settings = (OptionSet) Log2.checkNotNull( settings );
    this.context = (ConfigFiles) Log2.checkNotNull( context );
    this.links = (PurchaseLinks) Log2.checkNotNull( links );
  }

  /**
   * Only the first call checks; later calls do nothing.
   */
  public final void check( final AppConfig frame ) {
    if( this.checked ) {
      return;
    }
    this.checked = true;

    if( !this.unreadablePaths.isEmpty() ) {
      final StringBuilder names = new StringBuilder();
      for( Iterator it = this.unreadablePaths.iterator(); it.hasNext(); ) {
        // One path per line, after the intro sentence.
        names.append( '\n' ).append( ( (File) it.next() ).getAbsolutePath() );
      }
      ErrorDialogs.showWarning( "Unreadable Files", "The following configuration files could not be read and were reset to their defaults:"
        + names, "Each file was kept with the extension '.corrupt'.", frame );
    }

    // A license file that was refused has been moved aside; the program ends after saying why.
    if( this.host != null && this.host.getLicense() == null ) {
      LicenseExpiryHandler.install( this.host, frame );
      // Returns so that no evaluation reminder follows the license message.
      this.mainWindow.tryCloseAll();
      return;
    }

    final TrialState trial = this.context.getSettings().getListSettings();
    final Date end = trial.getFreeUpdatesUntil();
    // The reminder is shown only for an unlicensed program whose trial is set and has an end date,
    // and only once its renewal has expired.
    if( this.settings.getLicense().isLicensed() || trial.isUnset() || end == null || !trial.isRenewalExpired() ) {
      return;
    }
    BrowserLinkItem.showWithButton( "Evaluation", "You can evaluate NortaNia until " + LicenseInfo.DATE_FORMAT.format( end ) + ".",
      "Click 'Purchase Now' to buy your NortaNia license.", "Purchase Now", this.links.getPurchaseUrl( "evaluation" ), "Continue", frame );
    // Runs only after the user has closed the reminder.
    trial.extendRenewal();
  }
}
