/*
 * Paints the connector strip between two code panes. It repaints whenever either pane reports a
 * change or its editor calls refresh3. Each paint gathers the non-EQUAL hunks visible in either
 * pane and has a ConnectorOverlay draw a band from each side's lines to its pair's lines, plus
 * per-hunk action blocks. The left pane shows ChangeSides and the right pane shows ChangePairs.
 * leftToRight picks which side of a pair is used and orients the overlay.
 */
package nortania;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ConnectorPanel extends JPanel implements ChangeListener, Refreshable3 {
  public ConnectorPanel(CodeViewport left, CodeViewport right, boolean leftToRight, Modifiable options) {
    this.options = options;
    setDoubleBuffered(false);
    // The overlay is built in drawing order, so with leftToRight false the right pane comes first.
    // It also receives this panel's mouse events.
    mouseHandler = leftToRight ? new ConnectorOverlay(left, right, this) : new ConnectorOverlay(right, left, this);
    leftPane = left;
    rightPane = right;
    this.leftToRight = leftToRight;
    // Listens to both panes and both editors, so scrolling or a refresh on either side repaints
    // the strip.
    left.addChangeListener(this);
    left.getEditor().addListener(this);
    right.addChangeListener(this);
    right.getEditor().addListener(this);
    addMouseListener(mouseHandler);
    ComponentUtils.applySize(this, new Dimension(60, 50));
  }
  
  public final void stateChanged(ChangeEvent e) {
    repaint();
  }
  
  public final void refresh3() {
    repaint();
  }
  
  @Override
  protected final void paintComponent(Graphics graphics) {
    Graphics2D g = (Graphics2D)graphics;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    super.paintComponent(graphics);
    // The overlay is reset before the early return below, so no stale connectors remain when
    // nothing is drawn.
    mouseHandler.reset(getWidth());
    LineSource3 state = rightPane.getDocumentModel().getLineSource();
    TokenStyler highlighter = state.getComparator();
    // Only a ChangeColorScheme supplies colours per change type, so without one nothing beyond the
    // background is painted.
    if (!(highlighter instanceof ChangeColorScheme)) return;
    // A hunk can be visible in both panes and can appear once per visible line, so a set keeps
    // each object once.
    Set hunks = new HashSet();
    List leftHunks = collectVisibleHunks(leftPane);
    List rightHunks = collectVisibleHunks(rightPane);
    hunks.addAll(leftHunks);
    hunks.addAll(rightHunks);
    paintConnections(hunks, mouseHandler, (ChangeColorScheme)highlighter);
    mouseHandler.paint(g);
  }
  
  private void paintConnections(Set changes, ConnectorOverlay overlay, ChangeColorScheme colors) {
    TextRoot leftRoot = leftPane.getEditor().getEditorDocument().getRoot();
    LineLayout leftLines = leftPane.getEditor().createLineLayout();
    TextRoot rightRoot = rightPane.getEditor().getEditorDocument().getRoot();
    LineLayout rightLines = rightPane.getEditor().createLineLayout();
    for (Iterator i = changes.iterator(); i.hasNext();) { TypedChange hunk = (TypedChange)i.next();
      ChangeSide change;
      ChangePair pair;
      if (hunk instanceof ChangePair) {
        pair = (ChangePair)hunk;
        change = leftToRight ? pair.getFirst() : pair.getSecond();
      } else {
        change = (ChangeSide)hunk;
        pair = change.getChange();
      }
      // Sides that are EQUAL, or that are not linked to a pair, get neither a band nor blocks.
      if (change.getType() != ChangeType.EQUAL && change.getChange() != null) {
        int leftTop = leftLines.topOfBoundary(change, leftRoot);
        int leftBottom = leftLines.bottomOfBoundary(change, leftRoot);
        int rightTop = rightLines.topOfBoundary(pair, rightRoot);
        int rightBottom = rightLines.bottomOfBoundary(pair, rightRoot);
        HighlightColors color = colors.colorForType(pair.getType());
        if (leftToRight) {
          // addConnector takes the overlay's first pane first, so its arguments are swapped when
          // leftToRight is false.
          overlay.addConnector(leftTop, leftBottom, rightTop, rightBottom, color);
        } else {
          overlay.addConnector(rightTop, rightBottom, leftTop, leftBottom, color);
        }
        // Pairs seen from the right pane get blocks at the right coordinates; sides from the left
        // pane get blocks at the left coordinates.
        if (hunk instanceof ChangePair) paintHunk(pair, rightTop, rightBottom, overlay, false); else
          paintHunk(change, leftTop, leftBottom, overlay, true);
      }
    }
  }
  
  private void paintHunk(TypedChange hunk, int top, int bottom, ConnectorOverlay overlay, boolean isLeft) {
    CodeViewport source = isLeft ? leftPane : rightPane;
    CodeViewport target = isLeft ? rightPane : leftPane;
    boolean leftToRight = this.leftToRight;
    boolean modifiable = options.isModified();
    TypedChange counterpart;
    if (isLeft) counterpart = ((ChangeSide)hunk).getChange(); else
      counterpart = leftToRight ? ((ChangePair)hunk).getFirst() : ((ChangePair)hunk).getSecond();
    // The flag is true when the hunk lies in the pane the overlay treats as first: left with
    // leftToRight, right without it. The options' isModified value is passed as the modifiable
    // argument.
    List actions = BlockConnectorPanel.createBlockActions(source, target, hunk, counterpart, leftToRight == isLeft, modifiable);
    BlockConnectorPanel.layoutBlocks(this.leftToRight == isLeft, this, top, bottom, overlay, actions);
  }
  
  private static List collectVisibleHunks(CodeViewport source) {
    EditorTextArea editor = source.getEditor();
    LineLayout lineMap = editor.createLineLayout();
    TextRoot numbers = editor.getEditorDocument().getRoot();
    Rectangle viewRect = source.getViewRect();
    // Rows at the top and bottom of the view rectangle bound the scan. A top row without an
    // attached change yields no hunks.
    DiffRow top = (DiffRow)lineMap.lineAt(viewRect.y);
    if (top == null || top.getHeight() == null) return Collections.emptyList();
    DiffRow bottom = (DiffRow)lineMap.lineAt(viewRect.y + viewRect.height);
    // When the view extends past the last row, the scan ends at the document's last line.
    if (bottom == null) bottom = (DiffRow)numbers.getLine(numbers.getLineCount() - 1);
    if (bottom == null || bottom.getHeight() == null) return Collections.emptyList();
    List visible = new ArrayList();
    // getRightHeight serves as the line index, and both ends are inclusive. For example, with rows
    // 10 to 14 visible and rows 11 to 13 in one hunk, that hunk is added three times.
    for (int i = top.getRightHeight(); i <= bottom.getRightHeight(); i++) {
      DiffRow line = (DiffRow)numbers.getLine(i);
      TypedChange change = (TypedChange)line.getHeight();
      if (change.getType() != ChangeType.EQUAL) visible.add(change);
    }
    return visible;
  }
  
  /**
   * Holds the geometry recorded during paint and handles clicks on the strip.
   */
  private final ConnectorOverlay mouseHandler;
  private final CodeViewport leftPane;
  private final CodeViewport rightPane;
  private final Modifiable options;
  private final boolean leftToRight;
}
