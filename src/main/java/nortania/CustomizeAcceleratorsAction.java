package nortania;

/**
 * Adds the "Customize accelerators" action; subclasses supply the panel whose accelerators are
 * edited.
 */
public abstract class CustomizeAcceleratorsAction extends MenuFactory2 {
  private static final Identifier acceleratorsKey = Identifier.of( "customize-accelerators" );
  private AppConfig customizer;

  protected abstract AcceleratorContext createPanel( final AppSettings settings );

  /**
   * Must be called before addItemWithMapper or addToMenu use the key, so the key has a name and
   * description.
   */
  public static void register( final KeyBindings keyBindings ) {
    keyBindings.register( acceleratorsKey, UiStrings.addEllipsis( "Customize" ), "Customize the accelerators." );
  }

  protected CustomizeAcceleratorsAction( final ActionFactory actions, final ActionRegistry2 notifier, final AppSettings settings, final ActionGroup group, final WindowFrame frame ) {
    this( actions, new ActionRegistry(), notifier, settings, group, frame );
  }

  private CustomizeAcceleratorsAction( final ActionFactory actions, final ActionRegistry options, final ActionRegistry2 notifier, final AppSettings settings, final ActionGroup group, final WindowFrame frame ) {
    super( actions, options, notifier, settings );
    // The dialog parent is wrapped by the group so the group is deactivated while the dialog
    // is shown.
    this.customizer = AppContext.instance.displayerFor(frame);
    addItemWithMapper( acceleratorsKey, new AcceleratorsDialogAction( createPanel( settings ), notifier, group.wrap(this.customizer ) ), group);
  }

  public static void addToMenu( final Menu2 menu ) {
    menu.addSeparator();
    menu.addAction( acceleratorsKey );
  }
}
