/*
 * Picks a top-left point for a popup inside an area so that it covers as little as possible of the
 * obstacle rectangles. Obstacles are clipped to the area as they are added. findBestPosition
 * gathers candidate x and y values by aligning the popup's edges with the edges of the area and of
 * each obstacle, keeps only values where the popup stays inside the area, and tests every x and y
 * pair. The cost of a pair is the total area of overlap with the obstacles. With no obstacles, the
 * popup is centred instead.
 */
package nortania;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PopupPlacer
{
  /**
   * Holds Bounds already clipped to the area, never null entries.
   */
  private Collection obstacles;
  private Bounds bounds;

  public PopupPlacer(Rectangle area)
  {
    obstacles = new ArrayList();
    Log2.checkNotNull(area);
    bounds = new Bounds(area);
  }

  public final void addObstacle(Rectangle obstacle)
  {
    // A null obstacle fails in the Bounds constructor on the next line.
    Log2.checkNotNull(obstacles);

    Bounds intersection = bounds.intersect(new Bounds(obstacle));
    // An obstacle outside the area cannot overlap any position, so it is dropped.
    if (intersection == null)
      return;

    obstacles.add(intersection);
  }

  public final Point findBestPosition(Dimension popup)
  {
    if (obstacles.isEmpty())
      return ComponentUtils.centerPoint(popup, bounds.toRectangle());

    final Set xCandidates = new HashSet();
    final Set yCandidates = new HashSet();

    // The area's own edges are included, so the corners of the area are always tried when the
    // popup fits.
    collectCandidates(bounds, popup, xCandidates, yCandidates);

    for (Iterator iterator = obstacles.iterator(); iterator.hasNext();) {
      // This local hides the area field; the candidate methods still limit values to the area.
      Bounds bounds = (Bounds)iterator.next();
      collectCandidates(bounds, popup, xCandidates, yCandidates);
    }

    List xList = new ArrayList(xCandidates);
    List yList = new ArrayList(yCandidates);
    Collections.sort(xList);
    Collections.sort(yList);

    // Because the test is strictly less than, the first pair with the lowest cost wins, so ties go
    // to the smallest y and then the smallest x.
    int minCost = Integer.MAX_VALUE;

    // If the popup is wider or taller than the area, no candidate is in range and this corner is
    // returned.
    int bestX = bounds.minX;
    int bestY = bounds.minY;

    for (Iterator yi = yList.iterator(); yi.hasNext();) {
      int y = ((Integer)yi.next()).intValue();
      for (Iterator xi = xList.iterator(); xi.hasNext();) {
        int x = ((Integer)xi.next()).intValue();
        int cost = overlapCost(x, y, popup);
        if (cost >= minCost)
          continue;
        minCost = cost;
        bestX = x;
        bestY = y;
      }
    }

    return new Point(bestX, bestY);
  }

  private void collectCandidates(Bounds bounds, Dimension popup, Set xCandidates, Set yCandidates)
  {
    collectXCandidates(bounds.minX, popup.width, xCandidates);
    collectXCandidates(bounds.maxX, popup.width, xCandidates);

    collectYCandidates(bounds.minY, popup.height, yCandidates);
    collectYCandidates(bounds.maxY, popup.height, yCandidates);
  }

  /**
   * Tries the popup's left edge on the given edge and its right edge on it. With area 0..100,
   * width 30 and an obstacle at 40..60, the results are {0, 10, 30, 40, 60, 70}: 0 and 70 come
   * from the area, and 40, 10, 60 and 30 come from the obstacle.
   */
  private void collectXCandidates(int x, int width, Set xCandidates)
  {
    int left = bounds.minX;
    int right = bounds.maxX - width;

    addIfInRange(x, left, right, xCandidates);
    addIfInRange(x - width, left, right, xCandidates);
  }

  private void collectYCandidates(int y, int height, Set yCandidates)
  {
    int bottom = bounds.minY;
    int top = bounds.maxY - height;

    addIfInRange(y, bottom, top, yCandidates);
    addIfInRange(y - height, bottom, top, yCandidates);
  }

  private static void addIfInRange(int x, int left, int right, Set xCandidates)
  {
    if (x < left)
      return;

    if (x > right)
      return;

    xCandidates.add(new Integer(x));
  }

  /**
   * Obstacles that overlap each other have their shared part counted once for each obstacle.
   */
  private int overlapCost(int x, int y, Dimension popup)
  {
    int cost = 0;

    for (Iterator iterator = obstacles.iterator(); iterator.hasNext();) {
      Bounds bounds = (Bounds)iterator.next();
      cost += bounds.overlapArea(x, y, popup.width, popup.height);
    }

    return cost;
  }

  /**
   * Leaves both fields unset; only the Rectangle constructor prepares the placer for use.
   */
  public PopupPlacer()
  {
  }

  /**
   * A null text appends nothing. Listed characters become named entities and a newline becomes
   * <br>. Other characters below a space become one space, ASCII passes through, and anything else
   * becomes a numeric reference; char code 8364, for example, becomes &#8364;.
   */
  private static StringBuilder appendEscaped(String text, boolean spaceToNbsp, StringBuilder b)
  {
    if (text == null)
      return b;
    for(int i = 0, n = text.length(); i < n; i++) {
      char c = text.charAt(i);
      switch( c ) {
        case 196: b.append("&Auml;"); break;
        case 214: b.append("&Ouml;"); break;
        case 220: b.append("&Uuml;"); break;
        case 228: b.append("&auml;"); break;
        case 246: b.append("&ouml;"); break;
        case 252: b.append("&uuml;"); break;
        case 223: b.append("&szlig;"); break;
        case 167: b.append("&sect;"); break;
        case '&': b.append("&amp;"); break;
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;");  break;
        case '\"': b.append("&quot;"); break;
        case '\n': b.append("<br>");  break;
        default:
          if (spaceToNbsp && c == ' ')
            b.append("&nbsp;");
          else if (c < ' ')
            b.append(" ");
          else if (c < 128)
            b.append(c);
          else {
            b.append("&#");
            b.append((int)c);
            b.append(";");
          }
      }
    }

    return b;
  }

  public static String escapeHtml(String text, boolean escapeSpaces)
  {
    // text must not be null here, because its length sets the starting capacity of the buffer.
    StringBuilder result = new StringBuilder(text.length() * 10 / 9);
    // Spaces are turned into &nbsp; only when escapeSpaces is set.
    appendEscaped(text, escapeSpaces, result);
    return result.toString();
  }

  /**
   * Gives '#' followed by two hex digits each for red, green and blue, seven characters in all;
   * alpha is dropped.
   */
  public static String toHex(Color color)
  {
    StringBuilder b = new StringBuilder(7);
    b.append('#');
    Strings.appendHex(color.getRed(), 2, b);
    Strings.appendHex(color.getGreen(), 2, b);
    Strings.appendHex(color.getBlue(), 2, b);

    return b.toString();
  }
}
