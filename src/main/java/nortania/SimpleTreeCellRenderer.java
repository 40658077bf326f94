/*
 * A tree cell renderer with a single label. It takes each node's icon from IconProvider and its
 * text from NamedItem or String.valueOf, and uses colours from TreeColors.DEFAULT.
 * getTreeCellRendererComponent records the enabled, selected and focused state. paint later uses
 * that state to fill the selection background and draw a dashed focus rectangle to the right of
 * the icon. Subclasses can replace getItemIcon, getItemText and getDefaultIcon.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class SimpleTreeCellRenderer
extends StaticLabel implements PrototypeRenderer {
  public SimpleTreeCellRenderer() {
    setFont(UIManager.getFont("Tree.font"));
    setHorizontalAlignment(LEFT);
    setOpaque(false);
    setBorder(new EmptyBorder(0, 2, 1, 0));
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value,
      boolean selected, boolean expanded, boolean leaf, int row,
      boolean focused) {
    Icon icon = getItemIcon(value, expanded, selected);
    String label = getItemText(value);
    Color color = style.getTextForeground();

    this.focused = focused;
    this.selected = selected;
    this.enabled = tree.isEnabled();

    setText(label);
    setIcon(icon);

    setToolTipText(null);
    // Goes through super because this class's own setForeground ignores its argument.
    super.setForeground(
        style.getForeground(enabled, focused, selected, color));
    if (!tree.isEnabled()) HtmlCellRenderer.applyHtmlStyle(this);

    return this;
  }

  /**
   * Replaces the current icon and text with a sample before measuring, so the renderer must be
   * configured again before it is next painted.
   */
  public final int getPrototypeHeight() {
    setIcon(getDefaultIcon());
    setText("Prototype");
    return getPreferredSize().height;
  }

  @Override
  public final boolean isEnabled() {
    return super.isEnabled();
  }

  @Override
  public final void setEnabled(boolean newValue) {
    super.setEnabled(newValue);
  }

  /**
   * Ignores colour changes from outside, so only the colour chosen while configuring is used.
   */
  @Override
  public final void setForeground(Color color) {
    // nothing to do here
  }
  
  @Override
  public final void setBackground(Color color) {
    // nothing to do here
  }

  @Override
  public void paint(Graphics graphics) {
    // A null background means no fill for this state, and the fill step is skipped.
    Color background = style.getBackground(enabled, focused, selected, null);

    Icon icon;
    SimpleTreeCellRenderer c = this;
    // Same icon-width rule as IconTextLabel.getIconWidthWithGap, so the highlight begins after the
    // icon.
    int nameLabelWidth = ((icon = c.getIcon()) != null)
      && (c.getText() != null)
        ? icon.getIconWidth() + Math.max(0, c.getIconTextGap() - 1)
        : 0;

    // The fill begins after the icon. For example, a 16-pixel icon with a gap of 4 gives an offset
    // of 19, so on a 100-wide cell the fill covers x 19 to 98.
    if (background != null) {
      graphics.setColor(background);
      graphics.fillRect(nameLabelWidth, 0,
          (getWidth() - 1 - nameLabelWidth), getHeight());
    }

    if (focused && enabled) {
      Color c2;
      // When the style draws a focus border, the dashed rectangle starts at 0 and also surrounds
      // the icon.
      int x = style.isDrawsFocusBorder() ? 0 : nameLabelWidth;
      if ((c2 = style.getBorderColor()) != null) {
        graphics.setColor(c2);
        BasicGraphicsUtils.drawDashedRect(graphics, x, 0,
            (getWidth() - 1 - x), getHeight());
      }
    }

    // The icon and text are painted last, on top of the fill and the rectangle.
    super.paint(graphics);
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension preferredSize;
    if ((preferredSize = super.getPreferredSize()) != null) {
      // Adds 3 pixels to the label's own preferred width.
      preferredSize.width += 3;
    }

    return preferredSize;
  }

  protected Icon getDefaultIcon() {
    return null;
  }

  protected Icon getItemIcon(Object item, boolean expanded, boolean selected) {
    return (item instanceof IconProvider)
        ? ((IconProvider)item).getIcon() : null;
  }

  protected String getItemText(Object item) {
    return (item instanceof NamedItem) ? ((NamedItem)item).getName()
        : String.valueOf(item);
  }

  /**
   * The same renderer instance serves every row; each configure call rewrites these flags and
   * paint reads them.
   */
  private final TreeColors style = TreeColors.DEFAULT;
  private boolean enabled;
  private boolean selected;
  private boolean focused;
}
