/*
 * Writes an error log file and reacts to reported errors, serving as Log, LogFactory and
 * ErrorLogger at once. install creates one instance, tees the supplied log factory with it so that
 * logs from LogManager also write here, and pairs it with an AssertionErrorSink as the Log2
 * logger. Calls to error or fatal with a String message and a Throwable go to handleError. It
 * recognises out-of-memory errors and several platform bugs by type and stack trace text, and
 * otherwise starts a bug report. The Object-message overloads only append to the log file. Which
 * overload runs depends on the static type of the message argument.
 */
package nortania;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.swing.BoxLayout;

public final class FatalErrorHandler implements Log, LogFactory, ErrorLogger {

  /**
   * If opening the log file throws an IOException, it propagates and neither LogManager nor Log2
   * is changed.
   */
  public static void install( File logFile, String appName, String version, String supportEmail, LogFactory logFactory )
    throws IOException
  {
    FatalErrorHandler instance = new FatalErrorHandler( logFile, appName, version, supportEmail );
    LogManager.setFactory( new TeeLogFactory( logFactory, instance ) );
    Log2.setLogger( new DualErrorSink( new AssertionErrorSink(), instance ) );
  }

  private final AbstractDialog dialog;
  private final ErrorLog logFile;
  private final String supportEmail;
  private final String appName;
  private final AppConfig reportTarget;
  /**
   * Makes handleThemeError write the exception to the log file only the first time, although its
   * dialog is shown on every call.
   */
  private boolean javaErrorIgnored;

  /**
   * AppContext.instance must already be available when install runs, because its global displayer
   * is captured here as the target for dialogs and bug reports. The out-of-memory dialog is also
   * built here, not when the error arrives.
   */
  private FatalErrorHandler( File logFile, String appName, String version, String supportEmail ) throws IOException {
    this.logFile = ErrorLog.open( logFile );
    this.appName = ( String )Log2.checkNotNull( ( Object )appName );
    this.supportEmail = supportEmail;
    this.logFile.logSection( appName + " version = " + version );
    MessageType type = MessagePanel.errorType;
    String title = "Out Of Memory";
    String reason = appName + " ran out of memory!";
    String reasonId = appName;
    String continueButton = "Continue";
    String shutDownButton = "Shut Down";
    boolean modal = false;
    String message = new HeapSizeMessage( reasonId.toLowerCase(), reasonId ).buildMessage();
    this.dialog = ErrorDialogs.createStyledDialog( type, title, reason, message, continueButton, shutDownButton, modal, null );
    this.reportTarget = AppContext.instance.getGlobalDisplayer();
  }

  /**
   * The message is dropped; only the Throwable decides what happens.
   */
  public void error( final String message, final Throwable throwable ) {
    handleError( throwable );
  }

  public void fatal( final String message, final Throwable throwable ) {
    handleError( throwable );
  }

  /**
   * The same instance is returned for every log name.
   */
  public Log getLog( final String name ) {
    return this;
  }

  /**
   * Always false, and trace and the debug overloads do nothing, so debug output never reaches this
   * log file.
   */
  public boolean isDebugEnabled() {
    return false;
  }

  public void trace( final Object message ) {
  }

  public void debug( final Object message ) {
  }

  public void debug( final Object message, final Throwable throwable ) {
  }

  /**
   * String.valueOf turns a null message into the text "null" instead of failing.
   */
  public void info( final Object message ) {
    logFile.logMessage( String.valueOf( message ) );
  }

  public void warn( final Object message ) {
    logFile.logMessage( String.valueOf( message ) );
  }

  public void warn( final Object message, final Throwable throwable ) {
    logFile.logMessage( String.valueOf( message ) );
    logFile.logException( throwable );
  }

  public void error( final Object message ) {
    logFile.logMessage( String.valueOf( message ) );
  }

  public void error( final Object message, final Throwable throwable ) {
    logFile.logMessage( String.valueOf( message ) );
    logFile.logException( throwable );
  }

  public void fatal( final Object message ) {
    logFile.logMessage( String.valueOf( message ) );
  }

  public void fatal( final Object message, final Throwable throwable ) {
    logFile.logMessage( String.valueOf( message ) );
    logFile.logException( throwable );
  }

  ///////////////////////////////////
  // Error handling for specific bugs

  private void handleError( Throwable exception ) {
    // The checks run in order and the first match wins, so an ArrayIndexOutOfBoundsException is
    // tested against the Mac display, font metrics and screen device cases in that order. For an
    // out-of-memory error, the process exits with -1 whenever ErrorDialogs.showDialog returns
    // false.
    if( exception instanceof OutOfMemoryError ) {
      if( !ErrorDialogs.showDialog( dialog, reportTarget ) ) {
        System.exit( -1 );
      }
    } else if( isMacDisplayChangedBug( exception ) ) {
      // The Mac display change case is only logged; the user sees nothing.
      logFile.logMessage( "Ignoring following error" );
      logFile.logException( exception );
    } else if( isXpStyleSkinBug( exception ) ) {
      handleThemeError( exception );
    } else if( isThemeHandleBug( exception ) ) {
      handleThemeError( exception );
    } else if( isFontMetricsBug( exception ) ) {
      String message1 = "You have run into a Java bug which has caused a fatal error in " + appName + ".";
      String message2
        = "This is a known JRE regression since version 1.6.0.14 -- details: "
        + "http://bugs.sun.com/bugdatabase/view_bug.do?bug_id=6857057";
      showFatalDialog( appName, message1, message2 );
    } else if( isScreenDeviceBug( exception ) ) {
      String message1
        = "You have run into a Java bug which may occur when attaching/detaching a second display while "
        + appName
        + " is running.";
      String message2
        = "To fix this problem, "
        + appName
        + " should be restarted now. More details regarding this problem can be found at: "
        + "http://bugs.sun.com/bugdatabase/view_bug.do?bug_id=4923108";
      showFatalDialog( appName, message1, message2 );
    } else {
      // Any error that matches none of the cases above starts a bug report through the error log,
      // addressed to supportEmail.
      String text1
        = appName
        + " has created the following log file which contains more detailed information about the performed"
        + " operations and the error. Please send the file as attachment to "
        + supportEmail
        + " with a brief description how to reproduce the problem.";
      String text2 = "Thank you for helping us to improve " + appName + "!";
      String title = "Internal Error";
      String message = "An internal error has been detected!";
      String subject = "Bugreport for " + appName;
      String attachmentNote = "Please attach following file:\n\n{0}\n\nand provide a short description how you ran into this bug:\n\nThanks!";
      logFile.reportBug( title, message, text1, text2, supportEmail, subject, attachmentNote, reportTarget );
    }
  }

  /**
   * Handles both the XP skin and the null theme handle cases: the exception is logged once per
   * handler, and the blocking fatal dialog is shown every time.
   */
  private void handleThemeError( final Throwable exception ) {
    if( !javaErrorIgnored ) {
      logFile.logMessage( "Ignoring following Java error" );
      logFile.logException( exception );
      javaErrorIgnored = true;
    }
    String message1 = "You've switched the Windows theme and this has caused a fatal error in " + appName + ".";
    String message2
      = "This is a known Java bug - details: "
      + "http://bugs.sun.com/bugdatabase/view_bug.do?bug_id=6588271";
    showFatalDialog( appName, message1, message2 );
  }

  /**
   * True only for an ArrayIndexOutOfBoundsException when Platform.hasMrj holds and the stack trace
   * text contains apple.awt.CWindow.displayChanged.
   */
  private boolean isMacDisplayChangedBug( final Throwable exception ) {
    boolean ret = false;
    if(    exception instanceof ArrayIndexOutOfBoundsException
        && Platform.hasMrj() )
    {
      String packageAndClass = "apple.awt.CWindow";
      String methodName = "displayChanged";
      String stackTrace = ClassNames.stackTraceOf( exception );
      if( stackTrace.contains( packageAndClass + "." + methodName ) ) {
        ret = true;
      }
    }
    return ret;
  }

  /**
   * True only on Windows for a NullPointerException whose trace passes through
   * XPStyle$Skin.getWidth or getHeight.
   */
  private boolean isXpStyleSkinBug( final Throwable exception ) {
    boolean result = false;
    if(    exception instanceof NullPointerException
        && Platform.isWindows() )
    {
      String stackTrace = ClassNames.stackTraceOf( exception );
      if( stackTrace.contains( "at com.sun.java.swing.plaf.windows.XPStyle$Skin.getWidth" ) ) {
        result = true;
      } else if( stackTrace.contains( "at com.sun.java.swing.plaf.windows.XPStyle$Skin.getHeight" ) ) {
        result = true;
      }
    }
    return result;
  }

  /**
   * The null check comes before startsWith, so an InternalError without a message simply does not
   * match.
   */
  private boolean isThemeHandleBug( final Throwable ex ) {
    return ex instanceof InternalError && ex.getMessage() != null
           && ex.getMessage().startsWith( "HTHEME is null" ) && Platform.isWindows();
  }

  /**
   * Not limited to one platform; both the FontDesignMetrics.charsWidth frame and the
   * Utilities.getTabbedTextOffset frame must appear in the trace text after Strings.truncate with
   * 300.
   */
  private boolean isFontMetricsBug( final Throwable exception ) {
    boolean result = false;
    if( exception instanceof ArrayIndexOutOfBoundsException ) {
      String stackTrace = ClassNames.stackTraceOf( exception );
      stackTrace = Strings.truncate( stackTrace, 300 );
      if( stackTrace.contains( "at sun.font.FontDesignMetrics.charsWidth" ) ) {
        if( stackTrace.contains( "at javax.swing.text.Utilities.getTabbedTextOffset" ) ) {
          result = true;
        }
      }
    }
    return result;
  }

  /**
   * Windows only, and the trace text is passed through Strings.truncate with 300 before the
   * search.
   */
  private boolean isScreenDeviceBug( final Throwable exception ) {
    boolean result = false;
    if(    exception instanceof ArrayIndexOutOfBoundsException
        && Platform.isWindows() )
    {
      String stackTrace = ClassNames.stackTraceOf( exception );
      stackTrace = Strings.truncate( stackTrace, 300 );
      if( stackTrace.contains( "at sun.awt.Win32GraphicsEnvironment.getDefaultScreenDevice" ) ) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Uses plain AWT components. The dialog is modal with no owner frame, so setVisible blocks the
   * caller until it is closed. The window is centred from its packed size: on a 1920x1080 screen,
   * a 400x200 dialog is placed at (760, 440).
   */
  private static void showFatalDialog( String appName, final String... message ) {
    Button exitButton = new Button( "Exit " + appName );
    exitButton.addActionListener( new ExitListener() );
    Dialog dialog = new Dialog( ( Frame )null, "Fatal Error", true );
    dialog.setLayout( new BoxLayout( dialog, BoxLayout.Y_AXIS ) );
    for( String msg : message ) {
      dialog.add( new Label( msg ) );
    }
    dialog.add( new Label( "Please exit " + appName + " and restart it again." ) );
    dialog.add( exitButton );
    dialog.setResizable( false );
    FrameActivator.setAlwaysOnTop( dialog, true );
    dialog.pack();
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screenSize = toolkit.getScreenSize();
    int x = ( screenSize.width - dialog.getWidth() ) / 2;
    int y = ( screenSize.height - dialog.getHeight() ) / 2;
    dialog.setLocation( x, y );
    dialog.setVisible( true );
  }


}
