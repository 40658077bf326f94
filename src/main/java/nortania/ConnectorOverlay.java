/*
 * Holds the markers and connectors drawn in the strip between two editors and paints them at
 * vertical offsets that follow each editor's scroll position. It passes a click to the first
 * marker under it. reset clears both lists and must precede each round of add calls. Left markers
 * push leftEdge right, right markers pull rightEdge left, and connectors are painted between the
 * two edges.
 */
package nortania;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Paints the connectors and markers in the area between two editors and
 * dispatches clicks on the markers.
 */
public final class ConnectorOverlay extends MouseAdapter
{
  private final List markers = new ArrayList();
  private final List connectors = new ArrayList();
  private final CodeViewport from;
  private final CodeViewport to;
  private final JPanel panel;
  private int leftEdge;
  private int rightEdge;
  private int gutter;

  public ConnectorOverlay(CodeViewport from, CodeViewport to, JPanel panel)
  {
    super();
    this.from = from;
    this.to = to;
    this.panel = panel;
  }

  @Override
  public final void mouseClicked(final MouseEvent event)
  {
    final int x = event.getX();
    final int y = event.getY();
    final Point pt1 = SwingUtilities.convertPoint(from, 0, 0, panel);
    final EditorTextArea t1 = from.getEditor();
    // Panel y of the left document's top is the editor's origin in panel coordinates plus its top
    // inset minus its scroll; an origin of 30, inset 2 and scroll 100 give -68. p2 does the same
    // for the right editor.
    final int p1 = pt1.y + t1.getInsets().top - from.getViewRect().y;
    final Point pt2 = SwingUtilities.convertPoint(to, 0, 0, panel);
    final EditorTextArea t2 = to.getEditor();
    final int p2 = pt2.y + t2.getInsets().top - to.getViewRect().y;

    // Only the first marker hit, in insertion order, receives the click.
    for (final ListIterator i = markers.listIterator(); i.hasNext();)
    {
      final LineMarker m = (LineMarker) i.next();
      if (m.contains(x, y, p1, p2))
      {
        m.onMouse(event);
        break;
      }
    }
  }

  public final void reset(int gutter)
  {
    this.gutter = gutter;
    markers.clear();
    connectors.clear();
    leftEdge = 0;
    rightEdge = gutter;
  }

  public final void addLeftMarker(int x, int y, int height, BaseAction action)
  {
    markers.add(new LineMarker(x, y, height, action, true));
    // 12 is the width LineMarker draws, so leftEdge ends just past the rightmost left marker.
    leftEdge = Math.max(leftEdge, x + 12);
  }

  public final void addRightMarker(int x, int y, int height, BaseAction action)
  {
    markers.add(new LineMarker(x, y, height, action, false));
    rightEdge = Math.min(rightEdge, x);
  }

  public final void addConnector(int x1, int x2, int x3, int x4,
      HighlightColors colors)
  {
    // Curved connectors are used when JavaVersion.isJava16 is true, and polygon ones otherwise.
    connectors.add(JavaVersion.isJava16()
        ? (ConnectorPainter) new CurveConnectorPainter(x1, x2, x3, x4, colors)
        : new PolygonConnectorPainter(x1, x2, x3, x4, colors));
  }

  public final void paint(Graphics2D g)
  {
    final Point pt1 = SwingUtilities.convertPoint(from, 0, 0, panel);
    final EditorTextArea t1 = from.getEditor();
    final int p1 = pt1.y + t1.getInsets().top - from.getViewRect().y;
    final Point pt2 = SwingUtilities.convertPoint(to, 0, 0, panel);
    final EditorTextArea t2 = to.getEditor();
    final int p2 = pt2.y + t2.getInsets().top - to.getViewRect().y;

    for (final ListIterator i = connectors.listIterator(); i.hasNext();)
    {
      final ConnectorPainter connector = (ConnectorPainter) i.next();
      connector.paint(g, leftEdge, rightEdge, gutter, p1, p2);
    }

    // Markers are painted after connectors so they stay on top.
    for (final ListIterator k = markers.listIterator(); k.hasNext();)
    {
      final LineMarker marker = (LineMarker) k.next();
      marker.paint(g, p1, p2);
    }
  }
}
// Local Variables:
// mode: java
// End:
