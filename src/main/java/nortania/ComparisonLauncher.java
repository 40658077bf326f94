/*
 * Builds the About message from the version info, the license or evaluation state and the settings
 * folder, then shows it in a message dialog owned by the given window.
 */
package nortania;

import java.util.Date;

/**
 * Shows the About box: version and build date, the license, and where the settings are kept.
 */
public final class ComparisonLauncher {
  private final License license;
  private final AppDirectories directories;
  private final PreferencesSettings settings;

  public ComparisonLauncher( final License license, final AppDirectories directories, final PreferencesSettings settings ) {
    this.license = (License) Log2.checkNotNull( license );
    this.directories = (AppDirectories) Log2.checkNotNull( directories );
    this.settings = (PreferencesSettings) Log2.checkNotNull( settings );
  }

  public final void showAbout( final AppConfig owner ) {
    final VersionInfo version = VersionInfo.getInstance();
    final StringBuilder details = new StringBuilder();
    details.append( "Build date: " ).append( version.formatBuildDate( LicenseInfo.DATE_FORMAT ) ).append( '\n' );

    // An evaluation without a license file shows the end of the evaluation period.
    final TrialState trial = this.settings.getListSettings();
    final Date trialEnd = trial.getFreeUpdatesUntil();
    // The evaluation line appears only when there is no license, the trial state is set and it has
    // an end date; in every other case, including an unlicensed user with an unset trial, the
    // licensee and license details are appended instead.
    if( !this.license.isLicensed() && !trial.isUnset() && trialEnd != null ) {
      details.append( "Evaluation until " ).append( LicenseInfo.DATE_FORMAT.format( trialEnd ) );
    } else {
      details.append( "Licensed to: " ).append( this.license.getLicensee() ).append( ", " ).append( this.license.getDisplayName( true ) );
      LicenseInfo.appendLicenseInfo( this.license, trial, details );
    }
    details.append( '\n' ).append( "Settings folder: " ).append( this.directories.getDataDir().getAbsolutePath() );

    ErrorDialogs.showMessage( "About " + version.getTitle(), version.getTitle() + " " + version.getVendor(), details.toString(), owner );
  }
}
