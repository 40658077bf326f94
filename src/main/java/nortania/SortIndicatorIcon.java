/*
 * A header renderer that shows the arrow for the current sort option, tinted with the header's
 * decoration colour and an adjustable alpha.
 */
package nortania;

import java.awt.Color;

import javax.swing.Icon;

public final class SortIndicatorIcon extends HeaderCellRenderer {
  public static final SortOption NONE = 
    new SortOption("None", null);
  public static final SortOption DESCENDING =
    new SortOption("Descending", new DescendingArrowIcon());
  public static final SortOption ASCENDING =
    new SortOption("Ascending", new AscendingArrowIcon());

  @Override
  protected final Icon getIconFor(Color decorationColor) {
    ArrowIcon arrowIcon;
    if ((arrowIcon = sortOrder.icon) == null) return null;

    if (decorationColor == null) decorationColor = Color.BLACK;
    // The icon instance lives in a static option and is shared by every renderer, so its colour is
    // set just before it is returned.
    decorationColor = GraphicsUtil.withAlpha(decorationColor, alpha);
    arrowIcon.color = decorationColor;

    return arrowIcon;
  }

  public final void setSortOrder(SortOption sortOrder) {
    Log2.checkNotNull(sortOrder);

    this.sortOrder = sortOrder;
  }

  public final void setAlpha(double alpha) {
    // Maps 0.0 to 1.0 onto 0 to 255 and clamps the result; for example, 0.5 gives 127 and 1.5
    // gives 255.
    this.alpha = Gate.clamp(0, (int)(alpha * 255), 255);
  }

  private SortOption sortOrder = SortIndicatorIcon.NONE;
  private int alpha = 255;
}
