/*
 * Runs doWork when OK is performed. An ActionException goes to the error reporter and nothing
 * further happens. Success calls onSuccess, which by default continues with the parent's
 * okPerformed.
 */
package nortania;

public abstract class GuardedTask extends NextButtonPage {
  private final ErrorReporter2 errorHandler;

  protected abstract void doWork() throws ActionException;

  protected GuardedTask(final ErrorReporter2 errorHandler) {
    this.errorHandler = (ErrorReporter2) Log2.checkNotNull(errorHandler);
  }

  @Override
  protected final void okPerformed() {
    try {
      doWork();
    } catch (ActionException e) {
      errorHandler.report(e);

      return;
    }

    onSuccess();
  }

  protected void onSuccess() {
    super.okPerformed();
  }
}
