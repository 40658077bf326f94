/*
 * Extends JTree with drag autoscrolling, popup menus opened by mouse trigger or popup key, guarded
 * auto-expansion, renderer-driven tooltips, a copy key binding and a ban on collapsing a
 * handle-less root. It is built on the event dispatch thread; attachModel must then be called to
 * hand the tree to its NodeTreeModel and to install the AutoExpandListener. That listener reads
 * the package-visible autoExpand flag, set through enableAutoExpand, and calls back into
 * expandGuarded. expandDepth stops those callbacks from expanding again while an expansion is
 * running.
 */
package nortania;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.text.Position;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public final class CustomTree extends JTree implements Autoscroll {

  /**
   * The EDT check comes right after super, so a tree built off the event thread fails before any
   * renderer or key binding is installed.
   */
  private CustomTree(TreeModel model) {
    super(model);

    SwingThreads.assertEdt();

    // Goes through the overridden setCellRenderer, so a PrototypeRenderer raises the row height
    // here as well.
    setCellRenderer(defaultRenderer);

    setLargeModel(true);

    if (Platform.isAppleLookAndFeel()) {
      putClientProperty("Quaqua.Tree.style", "striped");
    }

    CopyAction.install(this);
  }

  /**
   * The only public constructor, which limits the model to a NodeTreeModel.
   */
  public CustomTree(NodeTreeModel model) {
    this((TreeModel) model);
  }

  /**
   * Each inset counts the hidden part of the tree on that side plus a band inside the visible
   * area. Example: height 1000, row height 16, visible y 200, visible height 300 give timeShift
   * min(max(32,20),333)=32, top 232 and bottom 1000-500+32=532. A side that is already at the
   * tree's edge keeps an inset of 0.
   */
  @Override
  public final Insets getAutoscrollInsets() {
    int h = getHeight();
    int w = getWidth();

    int rowHeight = Math.max(2 * getRowHeight(), 20);
    int timeShift = Math.min(rowHeight, h / 3);
    int halfWidth = w / 2;
    int top = 0;
    int left = 0;
    int bottom = 0;
    int right = 0;
    
    Rectangle rectangle = getVisibleRect();

    int visibleHeight = rectangle.height;

    if (rectangle.y > 0) {
      top = rectangle.y + timeShift;
    }
    Log2.check(top >= 0);

    if (rectangle.x > 0) {
      left = rectangle.x + halfWidth;
    }
    Log2.check(left >= 0);

    if (rectangle.y + visibleHeight < h) {
      bottom = h - (rectangle.y + visibleHeight)
          + timeShift;
    }
    Log2.check(bottom >= 0);

    if (rectangle.x + rectangle.width < w) {
      right = w - (rectangle.x + rectangle.width)
          + halfWidth;
    }
    Log2.check(right >= 0);

    return new Insets(top, left, bottom, right);
  }

  @Override
  public final void autoscroll(Point cursorLocation) {

    // Scroll vertically when the cursor is near the top or bottom edge,
    // and horizontally towards the bounds of the rows around the cursor.

    Rectangle rowRectangle;

    {
      // Width of the sensitive band near the visible edges; half of it, at least 1 px, is the step
      // per call. Row height 16 gives a 32 px band and a 16 px step.
      int rowHeight = Math.max(2 * getRowHeight(), 20);
      int scrollTimeShift = Math.min(rowHeight, getHeight() / 3);
      int scrollXShift = Math.min(rowHeight, getWidth() / 3);
      int countTimeShift = Math.max(scrollTimeShift / 2, 1);
      int countXShift = Math.max(scrollXShift / 2, 1);

      {
	Point p = cursorLocation;

	// Returns -1 when no rows are viewable, and then nothing scrolls.
	int row = getClosestRowForLocation(p.x, p.y);
	if (row < 0) {
	  return;
	}

	Rectangle pRect = getPathBounds(getPathForRow(row));
	// The row above is passed to expandToInclude only when the cursor is above the bottom of the
	// closest row; the row below is passed whenever it exists. The result sets the horizontal
	// limits used below.
	if (row > 0 && p.y < pRect.y + pRect.height) {
	  ComponentUtils.expandToInclude(getPathBounds(getPathForRow(row - 1)), pRect);
	}
	if (row + 1 < getRowCount()) {
	  ComponentUtils.expandToInclude(getPathBounds(getPathForRow(row + 1)), pRect);
	}

	rowRectangle = pRect;
      }

      if (rowRectangle == null) {
	return;
      }

      Rectangle vr = getVisibleRect();
      int ox = vr.x;
      int oy = vr.y;

      // Only one vertical direction is taken per call, and only when the cursor lies in the band
      // at that edge.
      if (cursorLocation.y < vr.y + scrollTimeShift) {
	vr.y -= countTimeShift;
      } else if (cursorLocation.y > vr.y + vr.height - scrollTimeShift) {
	vr.y += countTimeShift;
      }

      // In the left half of the view the step is how far the row rectangle reaches left of the
      // view, capped at the step size. Example: view x 100, rows x 40, step 16 gives dx =
      // min(60,16) = 16.
      if (cursorLocation.x < vr.x + vr.width / 2) {
	int dx = Math.min(Math.max(vr.x - rowRectangle.x, 0),
	    countXShift);
	vr.x -= dx;
      } else {
	int dx = Math.min(Math.max(rowRectangle.x + rowRectangle.width
	    - (vr.x + vr.width), 0), countXShift);
	vr.x += dx;
      }

      // Clamps the moved rectangle so it stays inside the tree.
      vr.x = Math.max(0, Math.min(getWidth() - vr.width, vr.x));
      vr.y = Math.max(0, Math.min(getHeight() - vr.height, vr.y));

      // Skips scrollRectToVisible when neither coordinate changed.
      if (vr.x == ox && vr.y == oy) {
	return;
      }

      scrollRectToVisible(vr);
    }
  }

  @Override
  protected final void processMouseEvent(MouseEvent e) {
    if (PopupMenus.isPopupTrigger(this, e)) {
      CustomTree t = this;
      t.requestFocusInWindow();

      // Holding Shift, or Ctrl as well when hasMrj is false, keeps the current selection while the
      // popup opens.
      int exclusiveSelectionMask = InputEvent.SHIFT_MASK;
      if (!Platform.hasMrj()) {
	exclusiveSelectionMask |= InputEvent.CTRL_MASK;
      }

      if ((e.getModifiers() & exclusiveSelectionMask) == 0) {
	// Select the row under the cursor unless it is already selected.
	int row = t.getRowForLocation(e.getX(), e.getY());
	boolean selected = false;
	int[] selectedRows = t.getSelectionRows();
	if (selectedRows != null) {
	  for (int selectedRow : selectedRows) {
	    if (row == selectedRow) {
	      selected = true;
	      break;
	    }
	  }
	}

	// Replays the trigger converted to press, release and click through JTree's own handling, so
	// the clicked row can be selected before the popup appears; a row that is already selected is
	// left as it is.
	if (!selected) {
	  super.processMouseEvent(PopupMenus.convertMouseEvent(t, e,
	      MouseEvent.MOUSE_PRESSED));
	  super.processMouseEvent(PopupMenus.convertMouseEvent(t, e,
	      MouseEvent.MOUSE_RELEASED));
	  super.processMouseEvent(PopupMenus.convertMouseEvent(t, e,
	      MouseEvent.MOUSE_CLICKED));
	}
      }

      // The event is consumed only when a popup was actually shown; it still reaches the
      // superclass below.
      if (t.showPopupAt(new Rectangle(e.getX(), e.getY(), 1, 1))) {
	e.consume();
      }
    }

    // Every NullPointerException from the superclass is swallowed. Only the one whose trace has
    // both BasicTreeUI drag-and-drop frames is logged.
    try {
      super.processMouseEvent(e);
    } catch (NullPointerException ex) {
      String trace = ClassNames.stackTraceOf(ex);
      // NPEs are swallowed; the known one from BasicTreeUI's
      // drag-and-drop handling is logged.
      if (trace.contains("javax.swing.plaf.basic.BasicTreeUI$Handler"
          + ".isActualPath") &&
	  trace.contains("javax.swing.plaf.basic.BasicTreeUI$Handler"
	      + ".mouseReleasedDND")) {
	LogManager.getLog("q.gui.tree")
	    .error("Ignoring caught NPE from http://bugs.sun.com/bugdatabase/view_bug.do?bug_id=6505523",
		ex);
      }
    }

  }

  @Override
  protected final void processKeyEvent(KeyEvent e) {
    // The popup key opens the menu at the bounds of the single selected node; the key still goes
    // to the superclass afterwards.
    if (PopupMenus.isPopupKey(this, e)) {
      CustomTree t = this;

      BranchNode node;
      
      if ((node = ActionComponent.getSingleSelectedNode(this)) != null) {
	t.showPopupAt(t.getPathBounds(node.getTreePath()));
      }
    }

    super.processKeyEvent(e);
  }

  /*
   * Silently raises the row height to at least the height the renderer
   * needs.
   */

  @Override
  public final void setCellRenderer(TreeCellRenderer r) {
    super.setCellRenderer(r);

    /*
     * Initializing the minimum row height.
     */
    if (r instanceof PrototypeRenderer) {
      PrototypeRenderer rp = (PrototypeRenderer) r;
      setRowHeight(Math.max(getRowHeight(), rp.getPrototypeHeight()));
    }
  }

  /**
   * Delegates unchanged to JTree.
   */
  @Override
  public final TreePath getNextMatch(String prefix, int startingRow,
      Position.Bias bias) {
    return super.getNextMatch(prefix, startingRow, bias);
  }

  /**
   * Only a collapse of the model's root object, matched by identity, is dropped, and only while
   * root handles are hidden; every expand passes through.
   */
  @Override
  protected final void setExpandedState(TreePath path, boolean open) {
    // Do not allow collapsing the root node when it has no handle.

    if (!open && !getShowsRootHandles()) {
      final Object root = treeModel.getRoot();
      if (path.getLastPathComponent() == root) {
	return;
      }
    }

    super.setExpandedState(path, open);
  }

  @Override
  public final String getToolTipText(MouseEvent e) {
    // Renders the row under the pointer, sizes the renderer to the row bounds and moves the point
    // into renderer coordinates, so the renderer can give a tooltip for that position. Returns
    // null when the pointer is not on a row or the renderer is not a JComponent.
    if (e != null) {
      Point p = e.getPoint();
      int selRow = getRowForLocation(p.x, p.y);
      TreeCellRenderer r = getCellRenderer();

      if (selRow != -1 && r != null) {
	TreePath path = getPathForRow(selRow);
	Object value = path.getLastPathComponent();

	Component rendererComponent = r.getTreeCellRendererComponent(
	    this, value, isRowSelected(selRow),
	    isExpanded(selRow), getModel().isLeaf(value), selRow,
	    true);

	if (rendererComponent instanceof JComponent) {
	  Rectangle pathBounds = getPathBounds(path);

	  JComponent renderer = (JComponent) rendererComponent;
	  renderer.setBounds(pathBounds);

	  p.translate(-pathBounds.x, -pathBounds.y);
	  MouseEvent newEvent = new MouseEvent(rendererComponent, e
	      .getID(), e.getWhen(), e.getModifiers(), p.x, p.y, e
	      .getClickCount(), e.isPopupTrigger());

	  return renderer.getToolTipText(newEvent);
	}
      }
    }

    return null;
  }

  @Override
  public final void setEnabled(boolean enabled) {
    SwingThreads.assertEdt();
    super.setEnabled(enabled);
  }

  public final PopupMenuProvider getPopupProvider() {
    return this.popupProvider;
  }

  public final void setPopupProvider(PopupMenuProvider provider) {
    this.popupProvider = provider;
  }

  public final void enableAutoExpand(boolean enabled) {
    this.autoExpand = enabled;
  }

  public final void setSingleSelection() {
    TreeSelectionModel selectionModel = getSelectionModel();
    selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
  }

  /**
   * The path's last component must be a BranchNode, or the cast fails. A call made while another
   * is running returns at once, and the finally block keeps the counter balanced if expandSubtree
   * throws.
   */
  public final void expandGuarded(TreePath path, boolean deep) {
    SwingThreads.assertEdt();

    if (this.expandDepth > 0) {
      return;
    }

    BranchNode node = (BranchNode) path.getLastPathComponent();

    this.expandDepth++;
    try {
      expandSubtree(node, deep);
    } finally {
      this.expandDepth--;
    }
  }

  /**
   * Needs a NodeTreeModel to link the model back to the tree. Each call adds another
   * AutoExpandListener, so it is meant to run once per tree.
   */
  public final void attachModel() {
    CustomTree t = this;

    TreeModel m;
    NodeTreeModel n;

    if ((m = t.getModel()) instanceof NodeTreeModel) {
      n = (NodeTreeModel) m;
    } else {
      n = null;
    }

    if (n != null) {
      n.setTree(this);
    }

    addTreeExpansionListener(new AutoExpandListener(this));
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  public final void clearToolTip() {
    setToolTipText("");
  }

  /**
   * Always expands the node itself. Non-recursive, it only goes on while a node has exactly one
   * child. For example A with one child B that has three children expands A and B and stops.
   * Recursive, it expands every non-leaf descendant. Children must be BranchNodes.
   */
  private void expandSubtree(BranchNode node, boolean recursive) {
    expandPath(node.getTreePath());

    TreeModel tm = getModel();

    int count;

    if ((count = tm.getChildCount(node)) == 0) {
      return;
    }

    if (!recursive) {
      if (count > 1) {
	return;
      }
    }

    for (int i = 0; i < count; i++) {
      BranchNode n = (BranchNode) tm.getChild(node, i);
      if (!tm.isLeaf(n)) {
	expandSubtree(n, recursive);
      }
    }
  }

  /**
   * Returns false, showing nothing, when there is no provider, the provider gives no menu, or the
   * rectangle lies outside the visible area; otherwise it opens the menu at the rectangle's
   * top-left corner.
   */
  private boolean showPopupAt(Rectangle r) {
    if (this.popupProvider == null) {
      return false;
    }

    JPopupMenu popup = this.popupProvider.getPopupMenu();
    if (popup == null) {
      return false;
    }

    if (!getVisibleRect().intersects(r)) {
      return false;
    }

    popup.show(this, r.x, r.y);
    return true;
  }

  /**
   * Read directly by AutoExpandListener.
   */
  boolean autoExpand;

  /**
   * Greater than zero only while expandGuarded is running.
   */
  private transient int expandDepth;

  private PopupMenuProvider popupProvider;

  /**
   * Static, so one renderer instance is shared by every CustomTree that keeps the default.
   */
  private static final TreeCellRenderer defaultRenderer = new SimpleTreeCellRenderer();

}
