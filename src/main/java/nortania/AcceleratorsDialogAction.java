/*
 * Opens the accelerator dialog over the wrapped parent window and asks the registry to refresh all
 * actions, but only when the dialog is confirmed.
 */
package nortania;

public final class AcceleratorsDialogAction extends BaseAction {
  private final AcceleratorContext panel;
  private final ActionRegistry2 callback;
  private final AppConfig parent;

  public AcceleratorsDialogAction( final AcceleratorContext panel, final ActionRegistry2 callback, final AppConfig Window_parent ) {
    this.panel = (AcceleratorContext) Log2.checkNotNull( panel );
    this.callback = (ActionRegistry2) Log2.checkNotNull( callback );
    this.parent = (AppConfig) Log2.checkNotNull(Window_parent);
  }

  @Override
  public final void perform( ) {
    final DialogPanel dilalogFrame;
    
    dilalogFrame = new AcceleratorsDialog( this.panel, this.parent ); 
        
    // A cancelled dialog returns here, so no refresh happens.
    if( !ErrorDialogs.showDialog(dilalogFrame, this.parent ) ) {
      return;
    }

    this.callback.refreshAll();
  }
}
