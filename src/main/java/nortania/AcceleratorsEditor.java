package nortania;

/**
 * Routes the panel's status messages into the owning dialog's description text.
 */
final class AcceleratorsEditor extends AcceleratorPanel {
  private AcceleratorsDialog dialog;

  AcceleratorsEditor( final AcceleratorsDialog dialog, final boolean perProjectMode, final AppConfig parent ) {
    super( false, parent );
    this.dialog = dialog;
  }

  @Override
  protected final void showMessage( final String message ) {
    // The panel's constructor reports once before the dialog is stored; the dialog keeps its
    // instructions then.
    if( this.dialog == null ) {
      return;
    }
    this.dialog.setDescription( message );
  }
}
