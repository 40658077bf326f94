package nortania;

/**
 * Opens the splash window; run on the EDT while the program starts.
 */
final class ShowSplashTask implements Runnable {
  public final void run() {
    // The task holds no state; all work is in SplashWindow.open.
    SplashWindow.open();
  }
}
