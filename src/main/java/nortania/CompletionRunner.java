package nortania;

/**
 * Each run first asks a FocusRestorer built for the editor group to restore focus, then runs the
 * optional callback.
 */
public final class CompletionRunner implements Runnable {
  public CompletionRunner(EditorGroup group, Runnable callback) {
    oneShot = new FocusRestorer(group);
    this.callback = callback;
  }
  
  public final void run() {
    oneShot.restoreFocus();
    if (callback != null) {
      Runnable r = callback;
      // The callback is cleared before it runs, so it fires at most once.
      callback = null;
      r.run();
    }
  }
  
  private final FocusRestorer oneShot;
  
  private Runnable callback;
}
