/*
 * A tree cell renderer built from two IconTextLabels in one grid row. getTreeCellRendererComponent
 * puts the node's name and icon in the first label, clears the second and records the enabled,
 * selected and focused state. It then invalidates the layout so the new text gets measured. paint
 * draws the selection background and focus rectangle to the right of the icon, then the labels.
 * Repaint and property-change calls do nothing.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public final class TwoPartTreeCellRenderer extends JComponent
implements PrototypeRenderer {

  public TwoPartTreeCellRenderer() {
    Font font = UIManager.getFont("Tree.font");
    nameLabel = new IconTextLabel(font);
    valueLabel = new IconTextLabel(font);

    GridBuilder gal = new GridBuilder(this);
    gal.addRow();

    gal.addColumn();
    gal.addColumn();

    gal.add(nameLabel, 0, 0);
    gal.add(valueLabel, 0, 1);

    setBorder(new EmptyBorder(0, 2, 1, 0));
  }

  public final Component getTreeCellRendererComponent(JTree tree, Object value,
      boolean selected, boolean expanded, boolean leaf, int row,
      boolean focused) {
    Icon icon = (value instanceof IconProvider)
        ? ((IconProvider)value).getIcon()
        : null;
    // String.valueOf never yields null, so label is null only when a NamedItem returns a null
    // name; in that case the icon goes to the value label instead.
    String label = (value instanceof NamedItem)
        ? ((NamedItem)value).getName() : String.valueOf(value);
    Color color = colors.getTextForeground();

    this.focused = focused;
    this.selected = selected;
    this.enabled = tree.isEnabled();

    nameLabel.setText(label);
    nameLabel.setIcon((label != null) ? icon : null);
    nameLabel.setTextColor(
        colors.getForeground(enabled, focused, selected, color));

    setToolTipText(null);
    // The value label always has its text cleared here, so it can show at most the icon.
    valueLabel.setText(null);
    valueLabel.setIcon((label == null) ? icon : null);
    valueLabel.setTextColor(colors.getLabelForeground(enabled, selected, focused));

    ((LayoutManager2)getLayout()).invalidateLayout(this);
    return this;
  }

  /**
   * Uses fixed sample text and no icons, so the height covers one text line. The sample is left in
   * the labels until the next configure call.
   */
  public final int getPrototypeHeight() {
    nameLabel.setText("Prototype");
    nameLabel.setIcon(null);
    valueLabel.setText(null);
    valueLabel.setIcon(null);

    ((LayoutManager2)getLayout()).invalidateLayout(this);
    return getPreferredSize().height;
  }

  @Override
  public final void paint(Graphics graphics) {
    Color background = colors.getBackground(enabled, focused, selected, null);
    // Taken only from the name label: the icon width plus the gap minus one, or 0 when the label
    // has no icon or no text.
    int iconWidth = nameLabel.getIconWidthWithGap();

    if (background != null) {
      graphics.setColor(background);
      graphics.fillRect(iconWidth, 0,
          getWidth() - 1 - iconWidth, getHeight());
    }

    if (focused && enabled) {
      Color borderColor;
      // When the colours draw a focus border, the dashed rectangle starts at 0 and also surrounds
      // the icon.
      int x = colors.isDrawsFocusBorder()
          ? 0 : iconWidth;
      if ((borderColor = colors.getBorderColor()) != null) {
        graphics.setColor(borderColor);
        BasicGraphicsUtils.drawDashedRect(graphics, x, 0,
          (getWidth() - 1 - x), getHeight());
      }
    }

    // The labels are painted after the fill and the dashed rectangle so they appear over them.
    super.paint(graphics);
  }

  @Override
  public final Dimension getPreferredSize() {
    Dimension preferredSize;
    if ((preferredSize = super.getPreferredSize()) != null) {
      preferredSize.width += 3;
    }

    return preferredSize;
  }

  /**
   * Repaint requests from this component are ignored.
   */
  @Override
  public final void repaint(long tm, int x, int y, int width, int height) {
    // nothing to do here
  }

  @Override
  public final void repaint(Rectangle r) {
    // nothing to do here
  }

  @Override
  protected final void firePropertyChange(
      String name, Object oldValue, Object newValue) {
    // nothing to do here
  }

  @Override
  public final boolean isVisible() {
    return false;
  }

  /**
   * Joins the two labels' trimmed texts with a space and trims the result, so "Foo" with an empty
   * value label gives "Foo".
   */
  public final String getDisplayText() {
    return (Strings.trimToEmpty(nameLabel.getText())
      + " "
      + Strings.trimToEmpty(valueLabel.getText()))
      .trim();
  }

  private final TreeColors colors = TreeColors.DEFAULT;
  private final IconTextLabel nameLabel;
  private final IconTextLabel valueLabel;
  /**
   * Written on each configure call and read by paint, since one instance serves every row.
   */
  private boolean enabled;
  private boolean selected;
  private boolean focused;
}
