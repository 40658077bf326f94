/*
 * A 12-pixel-wide box beside the connector strip, filled with the panel background, outlined in
 * light gray and holding its action's icon centred; a click runs the action. horizontal picks the
 * vertical offset: true uses rowOffset, false uses colOffset.
 */
package nortania;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

final class LineMarker
{
  private static final Color background = UIManager.getColor("Panel.background");
  private static final Border border = new LineBorder(Color.LIGHT_GRAY);

  private final int x;
  private final int y;
  private final int height;
  private final BaseAction action;
  private final boolean horizontal;

  public LineMarker(int x, int y, int height, BaseAction action,
      boolean horizontal)
  {
    this.x = x;
    this.y = y;
    this.height = height;
    this.action = action;
    this.horizontal = horizontal;
  }

  public final boolean contains(int mx, int my, int rowOffset, int colOffset)
  {
    // Both edges count as hits, so with x 5 any mx from 5 to 17 is inside.
    int offset = (horizontal ? rowOffset : colOffset);
    if (x <= mx && mx <= x + 12 && y + offset <= my
        && my <= y + height + offset)
    {
      return true;
    }
    return false;
  }

  public final void paint(Graphics g, int rowOffset, int colOffset)
  {
    int offset = (horizontal ? rowOffset : colOffset);
    g.setColor(background);
    g.fillRect(x, y + offset, 12, height);
    border.paintBorder(null, g, x, y + offset, 12, height);

    final Icon icon = action.getIcon();
    if (icon == null)
    {
      return;
    }
    // Centres the icon; an 8-pixel icon in the 12-pixel box starts 2 pixels in.
    icon.paintIcon(null, g, x + (12 - icon.getIconWidth()) / 2,
        y + (height - icon.getIconHeight()) / 2 + offset);
  }

  public final void onMouse(MouseEvent event)
  {
    action.actionPerformed(new ActionEvent(event.getSource(), event.getID(),
        null));
  }
}
// Local Variables:
// mode: java
// End:
