package nortania;

import javax.swing.JComponent;

/**
 * Represents the possibilities for the layout of a diff-view.
 */
public abstract class LayoutStyle extends NamedToken {
  /**
   * Both styles are singletons; LayoutAction matches them by identity.
   */
  public static final LayoutStyle LEFT_BESIDE_RIGHT = new LeftBesideRightLayout("Left Beside Right");
  public static final LayoutStyle LEFT_ABOVE_RIGHT = new LeftAboveRightLayout("Left Above Right");

  public abstract JComponent createPanel(CompareView panel);

  LayoutStyle(String name) {
    super(name);
  }
}
