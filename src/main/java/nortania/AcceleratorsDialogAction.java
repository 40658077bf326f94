package nortania;

/**
 * Opens the accelerator dialog and, only if it is confirmed, commits through the notifier; cancel
 * leaves settings as they were.
 */
public final class AcceleratorsDialogAction extends BaseAction {
  private final AcceleratorContext panel;
  private final ChangeNotifier callback;
  private final Frame2 parent;

  public AcceleratorsDialogAction( final AcceleratorContext panel, final ChangeNotifier callback, final Frame2 Window_parent ) {
    this.panel = (AcceleratorContext) Log2.checkNotNull( panel );
    this.callback = (ChangeNotifier) Log2.checkNotNull( callback );
    this.parent = (Frame2) Log2.checkNotNull(Window_parent);
  }

  @Override
  public final void perform( ) {
    final DialogPanel dilalogFrame;
    
    dilalogFrame = new AcceleratorsDialog( this.panel, this.parent ); 
        
    if( !Dialogs.confirm(dilalogFrame, this.parent ) ) {
      return;
    }

    this.callback.commit();
  }
}
