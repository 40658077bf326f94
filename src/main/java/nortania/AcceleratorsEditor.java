package nortania;

/**
 * Routes the panel's status messages into the owning dialog's description text.
 */
final class AcceleratorsEditor extends AcceleratorPanel {
  private AcceleratorsDialog dialog;

  AcceleratorsEditor( final AcceleratorsDialog dialog, final boolean perProjectMode, final Frame2 parent ) {
    super( false, parent );
    this.dialog = dialog;
  }

  @Override
  protected final void showMessage( final String message ) {
    this.dialog.setDescription( message );
  }
}
