package nortania;

import com.sun.java.swing.plaf.windows.WindowsTableHeaderUI;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class implements the table header look & feel.
 */
public class SmartTableHeaderUI extends WindowsTableHeaderUI {

    static final Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

	static final Log log = LogManager.getLog("q.windowsLookAndFeel.tableHeaderUI");

	/**
	 * Retrieve BasicTableHeaderUI.MouseInputHandler.getResizingColumn method for
	 * invocation.
	 *
	 * @return The method if found, null otherwise.
	 */
	private static Method lookupResizingColumnMethod() {
		// A missing method is logged and yields null instead of failing class initialization;
		// setAccessible allows the call from outside its class.
		try {
			Method result = BasicTableHeaderUI.MouseInputHandler.class.getDeclaredMethod("getResizingColumn", new Class[] {
				java.awt.Point.class
			});
			result.setAccessible(true);
			return result;
		} catch(NoSuchMethodException e) {
			log.error("could not find BasicTableHeaderUI.MouseInputHandler.getResizingColumn");
			return null;
		}
	}

	/**
	 * Retrieve BasicTableHeaderUI.updateRolloverColumn method for
	 * invocation.
	 *
	 * @return The method if found, null otherwise.
	 */
	private static Method lookupUpdateRolloverColumnMethod() {
		try {
			Method result = BasicTableHeaderUI.class.getDeclaredMethod("updateRolloverColumn", new Class[] {
				java.awt.event.MouseEvent.class
			});
			result.setAccessible(true);
			return result;
		} catch(NoSuchMethodException e) {
			log.error("could not find BasicTableHeaderUI.updateRolloverColumn");
			return null;
		}
	}

	/**
	 * Invoke the BasicTableHeaderUI.MouseInputHandler.getResizingColumn method on the
	 * specified handler.
	 *
	 * @param handler A BasicTableHeaderUI.MouseInputHandler.
	 * @param p       Where to resize.
	 * @return The column.
	 */
	static TableColumn getResizingColumn(BasicTableHeaderUI.MouseInputHandler handler, Point p) {
		try {
			// Must only be called while resizingColumnMethod is non-null. Reflection failures are
			// logged and rethrown as SyncException.
			return (TableColumn)resizingColumnMethod.invoke(handler, new Object[] {
				p
			});
		} catch(IllegalAccessException e) {
			log.error("error invoking BasicTableHeaderUI.MouseInputHandler.getResizingColumn", e);
			throw new SyncException(e);
		} catch(InvocationTargetException e) {
			log.error("error invoking BasicTableHeaderUI.MouseInputHandler.getResizingColumn", e);
			throw new SyncException(e);
		}
	}

	/**
	 * This static method returns an instance of the SmartTableHeaderUI class
	 *
	 * @return An instance of the SmartTableHeaderUI class
	 */
	public static ComponentUI createUI(final JComponent c) {
		return new SmartTableHeaderUI();
	}

	/**
	 * The BasicTableHeaderUI.MouseInputHandler.getResizingColumn method, or null if not found.
	 */
	static final Method resizingColumnMethod;

	/**
	 * The BasicTableHeaderUI.updateRolloverColumn method, or null if not found.
	 */
	static final Method updateRolloverColumnMethod;

	static {
		// Looked up once when the class loads. Either may be null, and TableHeaderMouseHandler
		// then keeps the default mouse handling.
		resizingColumnMethod = lookupResizingColumnMethod();
		updateRolloverColumnMethod = lookupUpdateRolloverColumnMethod();
	}

	/**
	 * Construct a new SmartTableHeaderUI instance.
	 */
	public SmartTableHeaderUI() {
		super();
	}

	/**
	 * Returns the table header this UI is installed on.
	 *
	 * @return The table header.
	 */
	JTableHeader getHeader() {
		return header;
	}

	/**
	 * Creates a new MouseInputListener which responds to mouse events.
	 *
	 * @return the created listener
	 */
	protected MouseInputListener createMouseInputListener() {
		// The replacement handler decides the resize cursor itself, e.g. none for the last column
		// of an auto-resizing table.
		return new TableHeaderMouseHandler(this);
	}

	/**
	 * This method paints the header.
	 *
	 * @param graphics The graphics to use.
	 * @param component The component to paint.
	 */
	public void paint(Graphics graphics, JComponent component) {
		// After the normal header paint, the area right of the last column is filled with an empty
		// header cell.
		super.paint(graphics, component);
		TableColumnModel cm = header.getColumnModel();
		int columnCount = cm.getColumnCount();
		// Nothing to fill when there are no columns or the columns already cover the header width.
		if(columnCount == 0)
			return;
		int cmw = cm.getTotalColumnWidth();
		int width = header.getWidth();
		if(width <= cmw)
			return;
		TableCellRenderer renderer = header.getDefaultRenderer();
		// The filler cell gets a null value, row -1 and column index columnCount, one past the
		// last real column.
		Component comp = renderer.getTableCellRendererComponent(header.getTable(), null, false, false, -1, columnCount);
		Rectangle rect = header.getHeaderRect(0);
		// The filler borrows the first cell's y and height, e.g. columns totalling 300 in a 400
		// pixel header give a filler at x 300, 100 wide.
		rect.x += cmw;
		rect.width = width - cmw;
		rendererPane.paintComponent(graphics, comp, header, rect.x, rect.y, rect.width, rect.height, true);
		// Detaches the renderer component so it is not left as a child of the renderer pane.
		rendererPane.removeAll();
	}

}
