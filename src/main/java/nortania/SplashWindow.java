package nortania;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * The window shown while the program starts. ShowSplashTask puts it on the screen; show() is called
 * once startup has come to a dialog or window of its own, and takes the splash window away again.
 */
public final class SplashWindow {
  /**
   * Non-null exactly while the splash window is open. It is only read or set on the EDT.
   */
  private static JWindow window;

  private SplashWindow() {
  }

  /**
   * Opens the splash window in the middle of the screen; a second call does nothing. Runs on the
   * EDT.
   */
  static void open() {
    SwingThreads.assertEdt();
    if( window != null ) {
      return;
    }
    final VersionInfo version = VersionInfo.getInstance();
    final JLabel title = new JLabel( version.getTitle() + " " + version.getVendor(), Icons.getIcon128(), SwingConstants.CENTER );
    title.setHorizontalTextPosition( SwingConstants.CENTER );
    title.setVerticalTextPosition( SwingConstants.BOTTOM );
    title.setFont( title.getFont().deriveFont( 18f ) );
    final JLabel status = new JLabel( "Starting...", SwingConstants.CENTER );

    final JPanel panel = new JPanel( new BorderLayout( 0, 12 ) );
    panel.setBackground( Color.white );
    panel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createLineBorder( Color.gray ),
      BorderFactory.createEmptyBorder( 24, 48, 16, 48 ) ) );
    panel.add( title, BorderLayout.CENTER );
    panel.add( status, BorderLayout.SOUTH );

    window = new JWindow();
    window.setContentPane( panel );
    // Pack before centring, because centring uses the packed size.
    window.pack();
    window.setLocationRelativeTo( null );
    window.setVisible( true );
  }

  /**
   * Takes the splash window off the screen; does nothing when it is not shown. May be called from
   * any thread.
   */
  public static void show() {
    // Runs on the EDT so that window is read and cleared on the same thread that open uses.
    SwingThreads.runOnEdt( new CloseTask() );
  }

  private static final class CloseTask implements Runnable {
    public final void run() {
      if( window != null ) {
        // Clearing the field lets a later open create a new splash window instead of returning
        // early.
        window.dispose();
        window = null;
      }
    }
  }
}
