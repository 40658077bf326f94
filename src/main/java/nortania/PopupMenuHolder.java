package nortania;

import javax.swing.JPopupMenu;

/**
 * Adapts a pop-up menu to the Menu interface so code that expects a menu can use it.
 */
public class PopupMenuHolder implements Menu {
  /**
   * Wraps a pop-up menu to allow it to be treated as a menu. If the argument
   * is {@code null}, {@code null} is returned.
   *
   * @param menu The pop-up menu to be wrapped.
   *
   * @return This method creates and returns a new holder for the specified
   * pop-up menu or {@code null} if {@code menu == null}.
   */
  public static PopupMenuHolder wrap(JPopupMenu menu) {
    return (menu != null) ? new PopupMenuHolder(menu) : null;
  }

  /**
   * Returns the pop-up menu that has been passed to {@link #wrap}.
   *
   * @return This method returns the pop-up menu wrapped by this holder.
   */
  public final JPopupMenu getPopupMenu() {
    return menu;
  }

  private PopupMenuHolder(JPopupMenu menu) {
    Log2.checkNotNull(menu);
    this.menu = menu;
  }

  /**
   * Creates a holder with no menu; getMenu then returns null.
   */
  public PopupMenuHolder() {}

  private JPopupMenu menu;
}
