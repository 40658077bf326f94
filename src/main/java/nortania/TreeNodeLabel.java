/*
 * Serves as a base tree cell renderer label. For each cell, getTreeCellRendererComponent records
 * the tree's enabled state and the cell's focus and selection, then fills the icon, text and
 * tooltip through hooks that subclasses override. paint uses the recorded state to draw the
 * selection background and focus border before the label itself. Colours come from
 * TreeColors.DEFAULT, and the public colour setters are disabled so that only this class sets
 * them.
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

public class TreeNodeLabel extends FixedSizeLabel implements
	PrototypeRenderer {

  public TreeNodeLabel() {
    super();

    setFont(UIManager.getFont("Tree.font"));
    setHorizontalAlignment(LEFT);
    setOpaque(false);
    setBorder(new EmptyBorder(0, 2, 1, 0));
  }

  /*
   * main render method.
   */
  @Override
  public Component getTreeCellRendererComponent(JTree tree,
      Object value, boolean sel, boolean expanded, boolean leaf, int row,
      boolean hasFocus) {

    // Kept in fields because the tree paints this shared component after the call returns, and
    // paint needs the state of the cell being drawn.
    this.hasFocus = hasFocus;
    this.selected = sel;
    this.treeEnabled = tree.isEnabled();

    setIcon(getIconFor(value, expanded, sel));

    // Text is built in three steps: reset clears the previous cell, bindValue lets a subclass add
    // content, and flush applies the result to the label.
    this.labelState.reset();

    bindValue(value, labelState);

    this.labelState.flush();

    setToolTipText(getToolTipFor(value));

    // Goes through super because this class's own setForeground does nothing.
    super.setForeground(TreeColors.DEFAULT.getForeground(
	this.treeEnabled, this.hasFocus, this.selected,
	TreeColors.DEFAULT.getTextForeground()));

    if (!tree.isEnabled()) {
      HtmlCellRenderer.applyHtmlStyle(this);
    }

    return this;
  }

  /**
   * Changes the shared label's icon and text as a side effect, then measures it.
   * CustomTree.setCellRenderer uses the result as a minimum row height.
   */
  public final int getPrototypeHeight() {
    setIcon(getDefaultIcon());
    setText("Prototype");
    return getPreferredSize().height;
  }

  /*
   * disable setters.
   */

  @Override
  public final boolean isEnabled() {
    return super.isEnabled();
  }

  @Override
  public final void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
  }

  /**
   * Calls from outside have no effect; the colour is set only through super in
   * getTreeCellRendererComponent.
   */
  @Override
  public final void setForeground(Color fg) {
  }

  @Override
  public final void setBackground(Color bg) {
  }

  @Override
  public void paint(Graphics g) {
    Color color;

    color = TreeColors.DEFAULT.getBackground(this.treeEnabled,
	this.hasFocus, this.selected, null);

    if (color != null) {
      int x = 0;

      Icon icon = getIcon();
      // The fill starts after the icon, less one pixel of the gap. Example: icon width 16 and gap
      // 4 give x = 16 + 3 = 19.
      if (icon != null && getText() != null) {
	final int textMargin = 1;
	x = icon.getIconWidth()
	    + Math.max(0, getIconTextGap() - textMargin);
      }

      g.setColor(color);
      g.fillRect(x, 0, getWidth() - 1 - x, getHeight());
    }

    if (this.hasFocus && this.treeEnabled) {
      Color color2;

      int x = 0;

      // When the look and feel draws the focus border around the icon, x stays 0 so the dashed
      // border also covers the icon.
      if (!TreeColors.DEFAULT.isDrawsFocusBorder()) {
        Icon icon = getIcon();
        if (icon != null && getText() != null) {
	  final int textMargin = 1;
          x = icon.getIconWidth()
              + Math.max(0, getIconTextGap() - textMargin);
        }
      }

      if ((color2 = TreeColors.DEFAULT.getBorderColor()) != null) {
        g.setColor(color2);
	BasicGraphicsUtils.drawDashedRect(g, x, 0,
          getWidth() - 1 - x, getHeight());
      }
    }

    // Called last, so the icon and text are drawn over the fill and the border.
    super.paint(g);
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension r;
    
   if ((r = super.getPreferredSize()) != null) {
      // Adds 3 px of width to every preferred size.
      r.width += 3;
    }
   
   return r;
  }

  protected Icon getDefaultIcon() {
    return null;
  }

  /**
   * Passes selected and hasFocus in the positions that getLabelForeground names hasFocus and
   * selected.
   */
  protected final Color getTextColor() {
    return TreeColors.DEFAULT.getLabelForeground(this.treeEnabled, this.selected,
	this.hasFocus);
  }

  protected Icon getIconFor(Object value, boolean expanded, boolean sel) {
    return null;
  }

  protected void bindValue(Object value, StyledTextBuilder state) {
  }

  protected String getToolTipFor(Object value) {
    return null;
  }

  private final StyledTextBuilder labelState = new StyledTextBuilder(
      this);

  private boolean treeEnabled;
  private boolean selected;
  private boolean hasFocus;
}
