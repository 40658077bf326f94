/*
 * Radio-style selectable action that switches a CompareView to one fixed layout style, with one
 * factory method per style. The constructor registers the action with the view, which reports the
 * current style at once, and every later setLayoutStyle call reports again, so the action whose
 * style matches is selected and the others are cleared. Performing the action asks the view to
 * apply its style, which in turn notifies all registered actions.
 */
package nortania;

public final class LayoutAction extends BaseAction {
  private final CompareView view;
  private final LayoutStyle layoutStyle;

  // ##############################################################################################
  // # CONSTRUCTION FUNCTIONS                                                                     #
  // ##############################################################################################

  public static BaseAction createBesideAction(final CompareView view) {
    return new LayoutAction(LayoutStyle.LEFT_BESIDE_RIGHT, view);
  }

  public static BaseAction createAboveAction(final CompareView view) {
    return new LayoutAction(LayoutStyle.LEFT_ABOVE_RIGHT, view);
  }

  // ##############################################################################################
  // # CONSTRUCTORS                                                                               #
  // ##############################################################################################

  private LayoutAction(LayoutStyle layoutStyle, CompareView view) {
    this.view = (CompareView) Log2.checkNotNull(view);
    this.layoutStyle = (LayoutStyle) Log2.checkNotNull(layoutStyle);
    makeSelectable(true);
    makeRadioStyle(true);
    // Registering calls onLayoutChanged with the view's current style, so the selected state is
    // set before the constructor returns; with the view's default beside style, the beside action
    // starts selected.
    view.addAction(this);
  }

  // ##############################################################################################
  // # CLASS BaseAction                                                                           #
  // ##############################################################################################

  @Override
  public void perform() {
    view.setLayoutStyle(layoutStyle);
  }

  // ##############################################################################################
  // # LAYOUT NOTIFICATION                                                                        #
  // ##############################################################################################

  /**
   * Called when the layout of the view has changed.
   *
   * @param style the new style of the view
   */
  public void onLayoutChanged(final LayoutStyle style) {
    setSelected(style == layoutStyle);
  }
}
