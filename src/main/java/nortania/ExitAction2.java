/*
 * Action whose perform calls tryCloseAll on the object returned by the session's getLazyValue.
 */
package nortania;

final class ExitAction2 extends BaseAction {
  private Application session;
  ExitAction2(final WelcomeFrame welcomeFrame, final Application session) {
    this.session = session;
  }
  @Override
  public final void perform() {
    this.session.getLazyValue().tryCloseAll();
  }
}
