/*
 * Stores the name, description, optional icon and tooltip registered for one action, and copies
 * them onto a BaseAction when KeyBindings.create builds that action.
 */
package nortania;

import javax.swing.Icon;

final class ActionEntry {
  final String name;
  private final String description;
  private Icon icon;
  private String tooltip;
  public final void copyTo(BaseAction action) {
    action.setName(name);
    action.setDescription(description);
    action.setIcon(icon);
    action.setIconText(tooltip);
  }

  /**
   * The icon may be set only once; a second call through either setter fails the check.
   */
  public final void setIcon(Icon icon) {
    Log2.check(this.icon == null);
    Log2.checkNotNull(icon);
    this.icon = icon;
  }

  public final void setIconAndTooltip(Icon icon, String tooltip) {
    Log2.check(this.icon == null);
    Log2.checkNotNull(icon);
    Log2.checkNotNull(tooltip);
    this.icon = icon;
    this.tooltip = tooltip;
  }

  ActionEntry(String name, String description) {
    this.name = name;
    this.description = description;
 }

}
