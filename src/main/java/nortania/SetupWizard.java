package nortania;

import java.io.IOException;

/**
 * The wizard of the first run: the license agreement, then the choice between evaluation, license
 * file and non-commercial use. Finishing stores the choice: the license file (an empty one for
 * evaluation and non-commercial use), and the evaluation period with the settings.
 */
public final class SetupWizard extends SyncPanel2 {
  private final AppConfig owner;
  private final ConfigFiles configFiles;
  private final LicenseSetupPage licensePage;

  /**
   * A license file found in the installation folder is offered on the license page.
   */
  public SetupWizard( final FileSet owner, final OptionSet options, final AppDirectories directories, final PurchaseLinks purchaseLinks,
    final ConfigFiles configFiles ) {
    super( new ErrorReporter2( owner ) );
    this.owner = owner;
    this.configFiles = (ConfigFiles) Log2.checkNotNull( configFiles );
    final String productName = VersionInfo.getInstance().getTitle();
    setTitle( productName + " Setup" );
    addPage( new LicenseAgreementPage( productName, this ) );
    this.licensePage = new LicenseSetupPage( "Usage", this, directories.getBaseDir(), owner, 0, options, LicenseTexts.INSTANCE,
      new LicenseDialogs( owner ), configFiles.getSettings().getListSettings(), purchaseLinks );
    addPage( this.licensePage );
  }

  /**
   * Finishing before the last step checks and applies the steps not passed yet, and stops at the
   * first one that fails. Then the license file and the settings are written; a failed write keeps
   * the wizard open.
   */
  @Override
  protected final void closeWithResult( final int option ) {
    // Only option 2 checks the steps and writes files; any other option closes at once.
    if( option == 2 ) {
      // Walks on from the next step through the history, so steps already passed are not checked
      // again.
      for( Page step = getNextStep(); step != null; step = this.history.getNext( step ) ) {
        if( !tryStep( step ) ) {
          // The wizard shows the failing step and stays open.
          goTo( step );
          return;
        }
      }
      try {
        // The license file is written before the settings, so a failed write stores neither.
        this.licensePage.saveLicense();
      } catch( IOException e ) {
        IoErrorHandler.showIoError( e, this.owner );
        return;
      }
      this.configFiles.store();
    }
    super.closeWithResult( option );
  }
}
