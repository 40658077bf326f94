/*
 * Wraps a Swing popup so it gets a shadow border whose background is taken from the screen. obtain
 * reuses a pooled instance or makes one, and setup stores the state. Unless the owner is a combo
 * box, setup gives the contents' parent the shadow border, makes it non-opaque and sets the
 * background of the enclosing window or heavyweight panel to the contents' colour. show captures
 * the strips under the shadow before showing the delegate. hide undoes the border change and
 * returns the instance to the pool.
 */
package nortania;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.JWindow;
import javax.swing.Popup;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public final class PopupWrapper
  extends Popup
{
  private static final Border popupBorder = ShadowBorder2.getInstance();
  /**
   * Scratch objects shared by all instances and overwritten on each show.
   */
  private static final Point tempPoint = new Point();
  private static final Rectangle tempRect = new Rectangle();

  /**
   * Created by the first obtain and accessed under the class lock.
   */
  private static List<PopupWrapper> pool;

  private Component owner;
  private Component contents;
  private Popup delegate;

  private int posX;
  private int posY;

  private Container backgroundContainer;
  private Border originalBorder;
  private boolean originalOpaque;

  /**
   * Allocate a {@code PopupWrapper} configured with the passed in state.
   */
  static Popup obtain(Component owner, Component contents, int x, int y, Popup delegate)
  {
    PopupWrapper popup;
    synchronized(PopupWrapper.class)
    {
      if (pool == null)
        pool = new ArrayList<PopupWrapper>(5);

      int size = pool.size();
      if (size > 0)
        popup = pool.remove(0);
      else
        popup = new PopupWrapper();
    }

    popup.setup(owner, contents, x, y, delegate);
    return popup;
  }

  private void setup(Component owner, Component contents, int x, int y, Popup delegate)
  {
    this.owner = owner;
    this.contents = contents;
    this.delegate = delegate;
    this.posX = x;
    this.posY = y;

    // Walk up the parents of the contents until a window or a heavyweight panel is found;
    // it takes the background of the contents.

    if (owner instanceof JComboBox) // combo box popups are left unchanged
      return;

    // The combo box return happens before any border change, and hide restores only when it finds
    // the shadow border, so the two cases stay matched.
    Container opaque = null;
    Container c = contents.getParent();
    while (c != null)
    {
      if (c instanceof JWindow)
      {
        c.setBackground(contents.getBackground());
        backgroundContainer = c;
        break;
      }
      if (c instanceof Panel)
      {
        opaque = c;
        Color background = c.getBackground();
        Color desiredBackground = contents.getBackground();
        // Keeps the contents' colour with zero alpha, so the panel gets a transparent background
        // in that colour. getRGB includes alpha, so an opaque background never equals rgb and is
        // always replaced.
        int rgb = desiredBackground.getRGB() & 0xFFFFFF;
        if (background == null || background.getRGB() != rgb)
          c.setBackground(new Color(rgb, true));
        break;
      }
      c = c.getParent();
    }

    JComponent parent = (JComponent) contents.getParent();
    originalOpaque = parent.isOpaque();
    originalBorder = parent.getBorder();

    parent.setOpaque(false);
    parent.setBorder(popupBorder);

    if (opaque != null)
    {
      opaque.setSize(opaque.getPreferredSize());
    }
    else
    {
      parent.setSize(parent.getPreferredSize());
    }
  }

  private PopupWrapper()
  {
  }

  @Override
  public final void hide()
  {
    JComponent parent = (JComponent) contents.getParent();
    delegate.hide();

    // A border that has been changed since setup is left as it is.
    if (parent.getBorder() == popupBorder)
    {
      parent.setBorder(originalBorder);
      parent.setOpaque(originalOpaque);
      originalBorder = null;

      if (backgroundContainer != null)
      {
        // Drops the captured strips so a later show cannot reuse them.
        parent.putClientProperty(ShadowPopupFactory.TOP_SHADOW_KEY, null);
        parent.putClientProperty(ShadowPopupFactory.RIGHT_SHADOW_KEY, null);
        backgroundContainer = null;
      }
    }

    // null out references to prevent memory leaks
    owner = null;
    contents = null;
    delegate = null;

    synchronized(PopupWrapper.class)
    {
      // When five wrappers are already pooled, this one is not kept.
      if (pool.size() < 5)
        pool.add(this);
    }
  }

  @Override
  public final void show()
  {
    // Set only when setup found a JWindow, so only window-backed popups capture the screen.
    if (backgroundContainer != null)
    {
      try
      {
        Robot robot = new Robot();

        Dimension size = backgroundContainer.getPreferredSize();
        int width = size.width;
        int height = size.height;

        // The strip named top is the bottom five pixels of the popup, and the right strip stops
        // five pixels above the bottom. For a 100 by 40 popup at 200,300 they are 200,335,100,5
        // and 295,300,5,35 on screen.
        tempRect.setBounds(posX, posY + height - 5, width, 5);
        BufferedImage topShadow = robot.createScreenCapture(tempRect);
        tempRect.setBounds(posX + width - 5, posY, 5, height - 5);
        BufferedImage rightShadow = robot.createScreenCapture(tempRect);

        JComponent parent = (JComponent) contents.getParent();
        parent.putClientProperty(ShadowPopupFactory.TOP_SHADOW_KEY, topShadow);
        parent.putClientProperty(ShadowPopupFactory.RIGHT_SHADOW_KEY, rightShadow);

        // Paint the owner's layered pane into the captured areas.

        JComponent pane = findLayeredPane(owner);
        // The same strips, converted to layered pane coordinates, are repainted from the Swing
        // content; captured pixels stay only where the pane does not reach.
        if (pane != null)
        {
          int maxWidth = pane.getWidth();
          int maxHeight = pane.getHeight();

          tempPoint.x = posX;
          tempPoint.y = posY;
          SwingUtilities.convertPointFromScreen(tempPoint, pane);
          tempRect.x = tempPoint.x;
          tempRect.y = tempPoint.y + height - 5;
          tempRect.width = width;
          tempRect.height = 5;
          // Clips to the pane's right and bottom edges. A strip at x 180 with width 100 in a pane
          // 250 wide is cut to width 70, and an empty result is skipped.
          if (tempRect.x + tempRect.width > maxWidth)
            tempRect.width = maxWidth - tempRect.x;
          if (tempRect.y + tempRect.height > maxHeight)
            tempRect.height = maxHeight - tempRect.y;

          if (!tempRect.isEmpty())
          {
            Graphics g = topShadow.createGraphics();
            // Translating by the strip origin maps its top-left corner to pixel 0,0 of the image.
            g.translate(-tempRect.x, -tempRect.y);
            g.setClip(tempRect);
            boolean doubleBuffered = pane.isDoubleBuffered();
            pane.setDoubleBuffered(false);
            pane.paint(g);
            pane.setDoubleBuffered(doubleBuffered);

            g.dispose();
          }

          tempRect.x = tempPoint.x + width - 5;
          tempRect.y = tempPoint.y;
          tempRect.width = 5;
          tempRect.height = height - 5;
          if (tempRect.x + tempRect.width > maxWidth)
            tempRect.width = maxWidth - tempRect.x;
          if (tempRect.y + tempRect.height > maxHeight)
            tempRect.height = maxHeight - tempRect.y;

          if (!tempRect.isEmpty())
          {
            Graphics g = rightShadow.createGraphics();
            g.translate(-tempRect.x, -tempRect.y);
            g.setClip(tempRect);
            boolean doubleBuffered = pane.isDoubleBuffered();
            pane.setDoubleBuffered(false);
            pane.paint(g);
            pane.setDoubleBuffered(doubleBuffered);

            g.dispose();
          }
        }
      }
      catch (AWTException | SecurityException e)
      {
        // no robot or screen capturing available; we will have to do without.
      }
    }

    delegate.show();
  }

  private static JComponent findLayeredPane(Component owner)
  {
    // Starts from the owner, or the parent of a non-container owner, and walks up to the first
    // window. Each root pane not held by an internal frame replaces the result with its layered
    // pane, so the outermost one wins. A null owner gives null.
    Container c = null;
    // Locate the layered pane to fake the shadow background.
    if (owner != null)
    {
      if (owner instanceof Container)
        c = (Container) owner;
      else
        c = owner.getParent();
    }

    for (Container p = c; p != null; p = p.getParent())
    {
      if (p instanceof JRootPane)
      {
        if (!(p.getParent() instanceof JInternalFrame))
          c = ((JRootPane) p).getLayeredPane();
      }
      else if (p instanceof Window)
        break;
    }

    return (JComponent) c;
  }

}
