package nortania;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The log file that FatalErrorHandler writes messages and exceptions to, and that the user is
 * asked to send in when an internal error occurs. Every entry is flushed at once, so the file is
 * complete even if the process dies right after.
 */
final class ErrorLog {

  /**
   * The file name used when open is given a directory.
   */
  private static final String FILE_NAME = "error.log";

  /**
   * Opens the log, replacing the one of an earlier session. A directory gets a file named
   * error.log inside it.
   */
  public static ErrorLog open( File location ) throws IOException {
    // Only an existing directory gets error.log inside it. Any other path, including one that does
    // not exist yet, is used as the file itself.
    File file = location.isDirectory() ? new File( location, FILE_NAME ) : location;
    // Append false empties the previous session's log. UTF-8 keeps the file independent of the
    // platform's default encoding.
    PrintWriter writer = new PrintWriter( new OutputStreamWriter( new FileOutputStream( file, false ), "UTF-8" ) );
    return new ErrorLog( file, writer );
  }

  private final File file;
  private final PrintWriter writer;
  /**
   * SimpleDateFormat is not thread-safe; it is used only inside the synchronized methods.
   */
  private final SimpleDateFormat timeFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" );

  private ErrorLog( File file, PrintWriter writer ) {
    this.file = file;
    this.writer = writer;
  }

  /**
   * Writes a heading line that starts a new part of the log.
   */
  public synchronized void logSection( String title ) {
    writer.println();
    writer.println( "==== " + timeFormat.format( new Date() ) + " " + title + " ====" );
    writer.flush();
  }

  public synchronized void logMessage( String message ) {
    // One line per message, e.g. the time to the millisecond, then "[main] " and the message.
    writer.println( timeFormat.format( new Date() ) + " [" + Thread.currentThread().getName() + "] " + message );
    writer.flush();
  }

  /**
   * A null throwable writes nothing.
   */
  public synchronized void logException( Throwable throwable ) {
    if( throwable == null ) {
      return;
    }
    writer.print( ClassNames.stackTraceOf( throwable ) );
    writer.flush();
  }

  /**
   * Shows the error with the path of this log file, then opens a mail to the support address whose
   * body is the attachment note with the path put in for {0}, when a mail client can be started.
   */
  public void reportBug( String title, String message, String text1, String text2, String supportEmail,
                         String subject, String attachmentNote, AppConfig appConfig ) {
    String path = file.getAbsolutePath();
    // Logged before the dialog, so the entry is in the file while the dialog is still open.
    logMessage( "Reporting bug: " + title + " - " + message );
    ErrorDialogs.showError( title, message, text1 + "\n\n" + path + "\n\n" + text2, appConfig );
    // MessageFormat puts the path in for {0}, e.g. "Attach {0}" becomes "Attach " followed by the
    // path. Single quotes in the note are quote characters and are dropped.
    BugReportMail mail = new BugReportMail( supportEmail, subject, MessageFormat.format( attachmentNote, new Object[] { path } ) );
    if( mail.isEnabledAllowed() ) {
      mail.perform();
    }
  }

  /**
   * The mail that carries the bug report.
   */
  private static final class BugReportMail extends MailToAction {
    private final String recipient;
    private final String subject;
    private final String body;

    BugReportMail( String recipient, String subject, String body ) {
      this.recipient = recipient;
      this.subject = subject;
      this.body = body;
    }

    protected String getRecipient() {
      return recipient;
    }

    protected String getSubject() {
      return subject;
    }

    protected String getBody() {
      return body;
    }
  }
}
