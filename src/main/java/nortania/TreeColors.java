/*
 * Picks tree colours from the look and feel for each combination of enabled, focused and selected
 * state. One shared instance, DEFAULT, reads the UIManager values when the class loads. The
 * no-focus selection colours fall back to the focused ones when the look and feel does not define
 * them.
 */
package nortania;

import java.awt.Color;

import javax.swing.UIManager;

public final class TreeColors {
  private TreeColors() {
    super();

    Color c;
    c = UIManager.getColor("Tree.selectionNofocusBackground");
    // Field initializers run before this constructor body, so selectionBackground is already
    // loaded when it is used as the fallback.
    this.selectionNoFocusBackground = c != null ? c : this.selectionBackground;

    c = UIManager.getColor("Tree.selectionNofocusForeground");
    this.selectionNoFocusForeground = c != null ? c : this.selectionForeground;

    this.borderColor = UIManager.getColor("Tree.selectionBorderColor");
    Boolean b = (Boolean) UIManager.get("Tree.drawsFocusBorderAroundIcon");
    this.drawsFocusBorder = b != null && b;

    // When hasMrj is true, every getter below treats the tree as enabled.
    this.useFocusStyle = Platform.hasMrj();

    // The renderer is transparent unless the look and feel sets Tree.transparentCellRenderer to
    // TRUE and striping is enabled. For example, a TRUE property with striping switched off still
    // gives true.
    this.transparentRenderer = !Boolean.TRUE.equals(UIManager
	.get("Tree.transparentCellRenderer"))
	|| !stripedEnabled;
  }

  public final boolean isDrawsFocusBorder() {
    return this.drawsFocusBorder;
  }

  public final Color getTextForeground() {
    return this.textForeground;
  }

  public final Color getBorderColor() {
    return this.borderColor;
  }

  public final boolean isTransparentRenderer() {
    return this.transparentRenderer;
  }

  public final Color getForeground(boolean enabled, boolean hasFocus,
      boolean selected, Color textForeground) {
    // A disabled tree gets the inactive text colour unless useFocusStyle forces enabled.
    enabled |= this.useFocusStyle;

    if (selected) {
      if (enabled && hasFocus) {
	return this.selectionForeground;
      }
      return this.selectionNoFocusForeground;
    }

    if (enabled) {
      return textForeground;
    }

    return this.inactiveText;
  }

  public final Color getBackground(boolean enabled, boolean hasFocus,
      boolean selected, Color textBackground) {
    // Null means no background is painted; TreeNodeLabel.paint skips the fill in that case.
    if (!this.transparentRenderer) {
      return null;
    }

    enabled |= this.useFocusStyle;

    // The focused selection colour needs both enabled and focus; otherwise the no-focus selection
    // colour is used.
    if (selected) {
      if (enabled && hasFocus) {
	return this.selectionBackground;
      }
      return this.selectionNoFocusBackground;
    }

    if (this.textBackground != null) {
      return this.textBackground;
    }

    return null;
  }

  /**
   * A disabled or unfocused tree gives the inactive text colour. When focused, a selected label
   * gets the selection foreground and an unselected one the no-focus selection foreground.
   */
  public final Color getLabelForeground(boolean enabled, boolean hasFocus,
      boolean selected) {
    enabled |= this.useFocusStyle;

    if (!enabled) {
      return this.inactiveText;
    }

    if (!hasFocus) {
      return this.inactiveText;
    }

    if (selected) {
      return this.selectionForeground;
    }

    return this.selectionNoFocusForeground;
  }
  
  /**
   * Declared before DEFAULT, so static initialization in source order sets it before the
   * constructor reads it.
   */
  private static final boolean stripedEnabled = Strings
      .getBooleanProperty("q.lookAndFeel.treeStriped", true);

  public static final TreeColors DEFAULT = new TreeColors();

  private final Color selectionForeground = UIManager
      .getColor("Tree.selectionForeground");
  private final Color textForeground = UIManager.getColor("Tree.textForeground");
  private final Color selectionNoFocusForeground;
  private final Color selectionBackground = UIManager
      .getColor("Tree.selectionBackground");
  private final Color textBackground = UIManager.getColor("Tree.textBackground");
  private final Color selectionNoFocusBackground;
  private final Color borderColor;

  private final Color inactiveText = UIManager.getColor("textInactiveText");

  private final boolean drawsFocusBorder;

  private final boolean useFocusStyle;
  private final boolean transparentRenderer;
}
