/*
 * Builds a panel with a title bar above optional content and switches the title bar's look between
 * active and inactive. The title label sits in a GradientPanel coloured from the look and feel.
 * That bar and the content are placed in an outer grid, and setActive calls updateColors, which
 * turns the gradient on or off and picks the matching text colour.
 */
package nortania;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public final class TitledPanel
{
  /**
   * Padding of three pixels on the top, left and bottom and one on the right around the title
   * label.
   */
  private static final Border emptyBorder = BorderFactory.createEmptyBorder(3, 3, 3, 1);

  private final JLabel titleLabel;
  private final GradientPanel titleBar;
  private final JComponent panel;
  private boolean active;

  public TitledPanel(Icon icon, String title, JComponent content, ComponentHeader componentHeader)
  {
    // A null title is rejected at once.
    if (title == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    Log2.checkNotNull((Object)title);

    titleLabel = new TitleLabel(this, title, icon, JLabel.LEADING);
    titleLabel.setOpaque(false);

    {
      // If the look and feel has no colour under the first key, the text highlight colour is used.
      Color background =
          UIManager.getColor("SimpleInternalFrame.activeTitleBackground");
      if (background == null)
        background = UIManager.getColor("textHighlight");
      titleBar = new GradientPanel(ComponentUtils.normalizeColor(background));
    }
    titleBar.setBorder(emptyBorder);

    GridBuilder builder = new GridBuilder(titleBar);
    builder.getHeight(0);
    builder.getResizableWidth(0);
    builder.add(titleLabel, 0, 0);

    builder = new GridBuilder();
    builder.getResizableHeight(0, componentHeader);
    builder.getWidth(0);
    builder.add(titleBar, 0, 0);

    // Content is optional; without it the panel holds only the title bar.
    if (content != null) {
      builder.addRowGap();
      builder.getResizableWidth(0);
      builder.add(content, 2, 0, false, true, false, true);
    }
    panel = builder.build();
    panel.setOpaque(false);

    updateColors();
  }

  public final JComponent getPanel()
  {
    return panel;
  }

  public final void setActive(boolean active)
  {
    this.active = active;
    updateColors();
  }

  public final boolean isActive()
  {
    return active;
  }

  public final void setTitle(String title)
  {
    titleLabel.setText(title);
  }

  public final void updateColors()
  {
    // With this flag set on the Apple look and feel, colours are never changed, so setActive only
    // stores the flag there.
    if (TitledPanel2.cleanStyle && Platform.isAppleLookAndFeel())
      return;

    titleBar.setGradient(active);

    {
      // Active and inactive states each have their own foreground key, with a standard key as the
      // fallback.
      Color color = UIManager.getColor(active
          ? "SimpleInternalFrame.activeTitleForeground"
          : "SimpleInternalFrame.inactiveTitleForeground");
      if (color == null)
        color = UIManager.getColor(active ? "textHighlightText" : "Label.foreground");
      titleLabel.setForeground(color);
    }

    panel.repaint();
  }
}
