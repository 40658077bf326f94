/*
 * Represents an axis-aligned box by its minimum and maximum edges, built from a Rectangle, and
 * offers intersection, overlap area and conversion back to a Rectangle; PopupPlacer uses it for
 * its area and its obstacles. It also holds static helpers that turn the JVM system properties
 * into sorted, aligned "key: value" lines and write each line to a log.
 */
package nortania;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Bounds
{
  /**
   * maxX and maxY are x + width and y + height, one past the last covered coordinate, so width is
   * maxX - minX.
   */
  int minX;
  int maxX;
  int minY;
  int maxY;

  Bounds(Rectangle bounds)
  {
    minX = bounds.x;
    maxX = bounds.x + bounds.width;
    minY = bounds.y;
    maxY = bounds.y + bounds.height;
  }

  /**
   * Only reached from intersect, which has already ruled out empty results, so both checks hold
   * there.
   */
  private Bounds(int minX, int maxX, int minY, int maxY)
  {
    Log2.check(maxX > minX);
    Log2.check(maxY > minY);

    this.minX = minX;
    this.maxX = maxX;
    this.minY = minY;
    this.maxY = maxY;
  }

  /**
   * Returns null when the boxes only touch or do not meet; for example, x ranges 0..10 and 10..20
   * give minX 10 and maxX 10, so the result is null.
   */
  public final Bounds intersect(Bounds other)
  {
    Log2.checkNotNull(other);

    int minX = Math.max(this.minX, other.minX);
    int maxX = Math.min(this.maxX, other.maxX);
    int minY = Math.max(this.minY, other.minY);
    int maxY = Math.min(this.maxY, other.maxY);

    if ((minX >= maxX) || (minY >= maxY))
      return null;

    return new Bounds(minX, maxX, minY, maxY);
  }

  /**
   * The product is zero whenever either axis has no overlap, so a popup beside an obstacle costs
   * nothing.
   */
  public final int overlapArea(int minX, int minY, int width, int height)
  {
    int maxX = minX + width;
    int maxY = minY + height;

    int overlapX = Gate.overlapLength(this.minX, this.maxX, minX, maxX);
    int overlapY = Gate.overlapLength(this.minY, this.maxY, minY, maxY);

    return overlapX * overlapY;
  }

  public final Rectangle toRectangle()
  {
    return new Rectangle(minX, minY, maxX - minX, maxY - minY);
  }

  /**
   * Writes the system properties to the given log.
   */
  public static void dumpProperties(Log log, LogLevel level)
  {
    List props = formatProperties();
    for (Iterator iterator = props.iterator(); iterator.hasNext();) {
      String s = (String) iterator.next();

      level.log(log, s);
    }
  }

  /**
   * Each key is padded to the longest key length, so with keys "a" and "java.home" the line for
   * "a" becomes "a" plus eight spaces, then ": " and the quoted value.
   */
  public static List formatProperties()
  {
    StringBuffer b = new StringBuffer();

    Map props = System.getProperties();
    Set keySet = props.keySet();

    int longestKey = 0;

    List keys = new ArrayList();
    for (Iterator iter = keySet.iterator(); iter.hasNext();) {
      String key = (String)iter.next();
      keys.add(key);
      longestKey = Math.max(longestKey, key.length());
    }

    Collections.sort(keys);

    List result = new ArrayList(keys.size());
    for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
      String key = (String) iterator.next();
      String value = (String)props.get(key);

      // padRight empties the shared buffer first, so each line starts fresh; toString then copies
      // the finished line before the next reuse.
      padRight(key, longestKey, b);
      b.append(": ");
      b.append(AppSettings.quote(value));
      result.add(b.toString());
    }

    return result;
  }

  private static void padRight(String key, int targetLength, StringBuffer b)
  {
    b.setLength(0);
    b.append(key);
    while (b.length() < targetLength)
      b.append(' ');
  }

  public Bounds()
  {
  }
}
