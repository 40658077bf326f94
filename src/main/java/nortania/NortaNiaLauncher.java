/*
 * Starts the program from the command line. It resolves the user data folder and system
 * properties, migrates old settings when that folder is new, installs the look and feel, dialog
 * icons and logging, and runs first-run or upgrade dialogs before building the application. The
 * application window is then opened on the event thread, and a macOS event handler is registered
 * where the platform supports it. Several failure or exit conditions end the process with distinct
 * exit codes.
 */
package nortania;

import com.jidesoft.plaf.vsnet.VsnetLookAndFeelExtension;
import com.jidesoft.plaf.xerto.XertoMetalUtils;
import com.syntevo.sc.application.macosx.ScMacOsXApplicationEventManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import lombok.SneakyThrows;

public final class NortaNiaLauncher extends AppLookAndFeel {
  /**
   * Parsed command-line arguments; never null after construction.
   */
  final CommandLine launchInfo;

  public static void main( final String[] args ) {
    new NortaNiaLauncher( CommandLine.parse( args ) ).startApplication();
  }

  public NortaNiaLauncher( final CommandLine commandLine ) {
    super( "nortania", "NortaNia" );
    this.launchInfo = (CommandLine) Log2.checkNotNull( commandLine );
  }

  public final void startApplication() {
    try {
      // 1.) determines the "NortaNia user folder"
      final AppDirectories AppDirectories_directories = AppDirectories.forProduct( getName3(), "NortaNia", VersionInfo.getProductVersion() );
      final SystemPropertiesLoader sysProps = new SystemPropertiesLoader( new File( AppDirectories_directories.getDataDir(), "nortania.properties" ), getName3()
        + ".home" );
      // The folders are re-resolved through the loaded properties, and only these resolved folders
      // are used from here on.
      final AppDirectories dirs = sysProps.resolveRelative( AppDirectories_directories );

      // 2.) Create the settings object and migrate settings if this is an upgrade
      final LicenseInfo options = new LicenseInfo();

      // a) Migrate settings from an older installation if the storage directory does not exist yet
      final File storageDir = dirs.getDataDir();
      // Migration runs only when the data folder did not exist yet, so an existing folder is never
      // touched by older settings.
      if( !storageDir.isDirectory() ) {
        if( !storageDir.mkdirs() ) {
          System.err.println( "Could not find or create directory \"" + storageDir.getAbsolutePath() + "\"!" );
          // Without a data folder nothing can be stored, so the process ends with status -1.
          System.exit( -1 );
        }
        migrateSettings( dirs, storageDir, options );
      }
      // b) Copy default preferences if missing.
      sysProps.copyResourceIfMissing( "/nortania.properties" );
      // c) Load and apply changed system properties
      sysProps.loadProperties();
      // d) set the storage dir
      options.setLicenseDirectory( storageDir );

      // 3.) show the splash window on the EDT
      SwingThreads.runOnEdt( new ShowSplashTask() );

      // 4.) install the look and feel.
      installLookAndFeel();

      // Extends the installed look-and-feel defaults with the JIDE component and class defaults.
      final UIDefaults defaults = UIManager.getLookAndFeelDefaults();
      XertoMetalUtils.initComponentDefaults( defaults );
      VsnetLookAndFeelExtension.initClassDefaults( defaults );
      ErrorDialogs.setIconImage( Icons.getIcon128().getImage() );
      ErrorDialogs.setSmallIcon( Icons.getIcon32() );
      ErrorDialogs.setLargeIcon( Icons.getIcon64() );

      // 5.) set up Log4J
      configureLogging( dirs );

      // 6.) create purchase links
      final PurchaseLinks purchaseLinks = new PurchaseLinks( options );

      // 7.) create the application object from the internal data
      final Set unreadableFiles = new TreeSet();
      // The same set goes to the configuration files and later to the application, which passes it
      // to the evaluation checker.
      final ConfigFiles context = new ConfigFiles( unreadableFiles, dirs );
      // Holds TRUE only after a confirmed upgrade dialog, and then makes the new application
      // schedule the demo reminder.
      final ResultHolder firstRunResult = new ResultHolder( null );

      // exit if this early access version has expired
      if( VersionInfo.getInstance().isExpired() ) {
        SplashWindow.show();
        ErrorDialogs.showMessage( "Early Access Version Expired", "This early access version expired.",
          "Please download a new one or a release version from www.vendor.example/nortania/.", AppContext.instance.getGlobalDisplayer() );
        System.exit( 2 );
      }

      // 8.) on the first run or with a pending update source, show the initial dialog first
      if( options.isFirstRun() || context.getSettings().getListSettings().isUpgradeRequired() ) {
        SplashWindow.show();
        final FileSet fset = new FileSet();
        // The initial dialog is built on the event thread and must not be null.
        final AbstractDialog initDialog = (AbstractDialog) Log2.checkNotNull( SwingThreads.callOnEdt( new DocumentSupplier( this, fset, options, dirs, purchaseLinks, context ) ) );

        // Cancelling the initial dialog exits with status 1.
        if( !ErrorDialogs.showDialog( initDialog, fset ) ) {
          System.exit( 1 );
        }

        // On a first run the process exits with status 1 even after the dialog is confirmed, so no
        // application is built in that run.
        if( options.isFirstRun() ) {
          // exit after the first-run dialog
          System.exit( 1 );
        }
        firstRunResult.set( Boolean.TRUE );
      }

      final ListenerHost host = options.loadLicense();
      final Application application = new Application( options, host, dirs, purchaseLinks, unreadableFiles, context );

      // 9.) register the application handler on macOS
      if( Platform.hasMrj() ) {
        ScMacOsXApplicationEventManager.registerMacOsXApplication( new MacAppHandler( this, application ) );
      }

      if( Boolean.TRUE.equals( firstRunResult.get() ) ) {
        application.getContext().getSettings().scheduleRemind();
      }
      // open the application on the EDT
      SwingThreads.runOnEdt( new OpenTask( this, application ) );
    } finally {
      // Runs whenever the method returns or throws.
      SplashWindow.show();
    }
  }

  /**
   * Lets the checked IOException from reading the configuration file escape without a throws
   * clause.
   */
  @SneakyThrows
  private void configureLogging( final AppDirectories appDirectories ) {
    File logConfig = new File( appDirectories.getDataDir(), "log4j.properties" );

    // An existing configuration is kept unless one of its lines contains the searched placeholder;
    // such a file is deleted and replaced by the bundled default below.
    if( logConfig.isFile() ) {
      // Start purge old configuration file
      final BufferedReader in = new BufferedReader( new FileReader( logConfig ) );
      boolean oldLogConfig = false;
      try {
        String line = in.readLine();
        // configuration files containing the variable {smartcvs.home} are removed
        while( line != null ) {
          // The search stops at the first hit on a line; indexOf returns -1 when there is none,
          // which ends the inner loop.
          for( int n = 0; n != -1; ) {
            n = line.indexOf( "{smartcvs.home}", n );
            if( n >= 0 ) {
              oldLogConfig = true;
              break;
            }
          }
          if( oldLogConfig ) {
            break;
          }
          line = in.readLine();
        }
      } finally {
        in.close();
      }
      if( oldLogConfig ) {
        logConfig.delete();
      }
      // End purge old configuration file
    }

    // Also covers a file that never existed, not only a deleted old one.
    if( !logConfig.isFile() ) {
      DigestUtil.copyUrl( getClass().getResource( "/nortania.log4j.properties" ), logConfig );
    }
    FatalErrorHandler.install( appDirectories.getDataDir(), "NortaNia", VersionInfo.getInstance().getVendor(), "nortania@vendor.example", Log4jLogFactory
      .configure( logConfig ) );
    BaseAction.setActionLog( Level.INFO );

    // Some general statistics
    final Log log = LogManager.getLog( "nortania.system" );
    log.info( "NortaNia version " + VersionInfo.getInstance().getVendor() );
    Bounds.dumpProperties( log, LogLevel.info );

    // install AWT exception handler
    Thread.setDefaultUncaughtExceptionHandler( ( thread, throwable ) -> ErrorReporter.report( throwable ) );
  }

  /**
   * Tries older settings folders in a fixed order for each platform and copies from the first one
   * that exists; the remaining candidates are then skipped. Any IOException silently abandons the
   * remaining candidates.
   */
  private void migrateSettings( final AppDirectories clientDirs, final File storageDir, final OptionSet options ) {
    prepareConfigFile( "accelerators.xml", clientDirs );
    prepareConfigFile( "settings.xml", clientDirs );
    String userHome = System.getProperty( "user.home" );
    File cacheDir = clientDirs.getCacheDir();

    try {
      // macOS order: the cache folder's 3.1, then its 3, then the 3 folder and the plain folder
      // under the user home.
      if( Platform.hasMrj() ) {
        if( copySettings( new File( clientDirs.getCacheDir(), "3.1" ), storageDir, options ) ) {
          return;
        }
        if( copySettings( new File( clientDirs.getCacheDir(), "3" ), storageDir, options ) ) {
          return;
        }
        if( copySettings( new File( userHome, ".nortania/3" ), storageDir, options ) ) {
          return;
        }
        copySettings( new File( userHome, ".nortania" ), storageDir, options );
      } else if( Platform.isWindows() ) {
        if( copySettings( new File( clientDirs.getCacheDir(), "3.1" ), storageDir, options ) ) {
          return;
        }
        if( copySettings( new File( userHome, ".nortania/3" ), storageDir, options ) ) {
          return;
        }
        copySettings( new File( clientDirs.getCacheDir(), ".nortania" ), storageDir, options );
      } else {
        if( copySettings( new File( cacheDir.getParent(), ".nortania/3.1" ), storageDir, options ) ) {
          return;
        }
        if( copySettings( new File( cacheDir.getParent(), ".nortania/3" ), storageDir, options ) ) {
          return;
        }
        copySettings( new File( clientDirs.getCacheDir(), ".nortania" ), storageDir, options );
      }
    } catch( IOException e ) {
      // Ignore
    }
  }

  /**
   * Returns false only when the source folder is missing; otherwise it copies the four XML files
   * and returns true, even if the license file is not copied.
   */
  private static boolean copySettings( final File sourceDir, final File destDir, final OptionSet options ) throws IOException {
    if( !sourceDir.isDirectory() ) {
      return false;
    }
    DigestUtil.copyFile( new File( sourceDir, "accelerators.xml" ), destDir );
    DigestUtil.copyFile( new File( sourceDir, "history.xml" ), destDir );
    DigestUtil.copyFile( new File( sourceDir, "projects.xml" ), destDir );
    DigestUtil.copyFile( new File( sourceDir, "settings.xml" ), destDir );
    try {
      final File licenseFile = new File( sourceDir, "license" );
      ListenerHost lic = options.readLicenseStatus( licenseFile );
      // The license file is copied only when it reads as a status that carries a license; a
      // LicenseException while reading is ignored.
      if( lic != null && lic.getLicense() != null ) {
        DigestUtil.copyFile( licenseFile, destDir );
      }
    } catch( LicenseException e ) {
      // ignore
    }
    return true;
  }

}
