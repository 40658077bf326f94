/*
 * Supplies a new main window with a menu provider bound to the owning application.
 */
package nortania;

final class ApplicationFactory implements Supplier {
  private Application owner;

  ApplicationFactory(Application application) {
    this.owner = application;
  }

  public final Object get() {
    return new MainWindow(new MainMenuProvider(this.owner), true);
  }
}
