package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.MissingResourceException;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

public final class ComponentUtils {
    public static final EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);

    private static final Log log = LogManager.getLog("q.ui.utils");

    public static void centerOnScreen(Component a_widget) {
        Rectangle bounds;
        // A component not yet shown has no graphics configuration, so the usable area of the local
        // environment is used instead.
        if (a_widget.getGraphicsConfiguration() != null) {
            bounds = a_widget.getGraphicsConfiguration().getBounds();
        } else {
            bounds =
                GraphicsEnvironment.getLocalGraphicsEnvironment()
                    .getMaximumWindowBounds();
        }
        centerIn(a_widget, bounds);
    }

    public static void centerIn(Component a_widget, Rectangle a_rect) {
        Dimension size;
        // A widget that is not laid out yet reports width 0, so its preferred size is used; a zero
        // height with a positive width is taken as is.
        if ((size = a_widget.getSize()).width <= 0) {
            size = a_widget.getPreferredSize();
        }
        a_widget.setLocation(centerPoint(size, a_rect));
    }

    /**
     * Returns an upper-left location, that will center a rectangle of the given
     * size with the a_bounds.
     */
    public static Point centerPoint(Dimension a_size, Rectangle a_bounds) {
        // Integer division truncates toward zero, so an odd leftover loses one pixel; when the
        // widget is wider than the bounds the offset goes negative and x moves left of a_bounds.x.
        int x = ((a_bounds.width - a_size.width) / 2) + a_bounds.x;
        /*
         * We should not center y. Center "a bit up" on screen.
         */
        int y = ((a_bounds.height - a_size.height) / 3) + a_bounds.y;
        return new Point(x, y);
    }

    /**
     * Moves the rectangle so that it lies within the bounds of the screen
     * containing its center, provided that it fits there.
     */
    public static Rectangle clampToScreen(Rectangle a_rect) {
        // The screen is chosen by the rectangle's center, so a window straddling two screens is
        // clamped to the one holding most of its middle.
        Point point =
            new Point(a_rect.x + a_rect.width / 2, a_rect.y + a_rect.height / 2);

        final Rectangle inBounds = a_rect;
        final Rectangle maxBounds = getScreenBounds(point);
        LogManager.getLog("q.ui").debug("maxBounds " + maxBounds);

        // Only returned by getScreenBounds when no screen bounds were found; the rectangle is then
        // left unchanged.
        if (maxBounds == null) {
            return inBounds;
        }

        // A rectangle larger than the screen in either direction is returned unmoved, because no
        // position could contain it.
        if (!((inBounds.width > maxBounds.width)
            || (inBounds.height > maxBounds.height))) {
            Rectangle result = maxBounds;

            /*
             * Find the largest allowed upper-left and the smallest upper-left
             * allowed. Clamp between them.
             */
            Rectangle rect = inBounds;
            /*
             * Calculate an upper-left point that will cause rectangle to be
             * fully contained inside maxBounds.
             */
            int rectEndX = rect.x + rect.width;
            int maxEndX = result.x + result.width;
            int rectEndY = rect.y + rect.height;
            int maxEndY = result.y + result.height;

            // If the right edge sticks out past the screen, x is shifted left by the overhang,
            // e.g. x=900, width=300, screen end 1000 gives 800.
            int largestAllowedX = rectEndX < maxEndX ? rect.x : rect.x
                + (maxEndX - rectEndX);
            int largestAllowedY = rectEndY < maxEndY ? rect.y : rect.y
                + (maxEndY - rectEndY);

            /*
             * The current upper-left.
             */
            int smallestAllowedX = rect.x;
            int smallestAllowedY = rect.y;

            // Takes the leftmost of the current and the shifted position, so the rectangle only
            // ever moves left or up here; the Math.max below pushes it right or down onto the
            // screen origin.
            int toLeft =
                smallestAllowedX < largestAllowedX ? smallestAllowedX
                    : largestAllowedX;
            int toTop =
                smallestAllowedY < largestAllowedY ? smallestAllowedY
                    : largestAllowedY;

            Rectangle r =
                new Rectangle(Math.max(toLeft, result.x), Math.max(toTop,
                    result.y), rect.width, rect.height);

            // The same instance is returned when nothing moved, so callers can compare by identity
            // to detect a change.
            if (r.x == rect.x && r.y == rect.y) {
                return rect;
            }
            return new Rectangle(r.x, r.y, rect.width, rect.height);
        }
        return inBounds;
    }

    public static void clampPoint(Point a_out, Rectangle a_bounds) {
        // The upper limit is x + width, so the point may land one pixel past the rectangle's last
        // column or row.
        a_out.x = Gate.clamp(a_bounds.x, a_out.x, a_bounds.x
            + a_bounds.width);
        a_out.y = Gate.clamp(a_bounds.y, a_out.y, a_bounds.y
            + a_bounds.height);
    }

    /**
     * Resize and change position of a_dst so, that it includes a_src.
     * 
     * @param a_src rectangle to include
     * @param a_dst rectangle to change
     */
    public static void expandToInclude(Rectangle a_src, Rectangle a_dst) {
        includePoint(a_src.x, a_src.y, a_dst);
        // The far corner is passed as x + width, so a_dst ends up covering a_src's full extent
        // under the same exclusive-edge convention.
        includePoint(a_src.x + a_src.width, a_src.y + a_src.height, a_dst);
    }

    /**
     * Change a_rect so, that it includes a_point.
     */
    private static void includePoint(int a_pointX, int a_pointY, Rectangle a_rect) {
        // Growing to the left moves x and widens by the same delta, keeping the right edge fixed.
        if (a_pointX < a_rect.x) {
            int leftDelta = a_rect.x - a_pointX;
            a_rect.width += leftDelta;
            a_rect.x = a_pointX;
        } else if (a_pointX > a_rect.x + a_rect.width) {
            a_rect.width = a_pointX - a_rect.x;
        }

        if (a_pointY < a_rect.y) {
            int topDelta = a_rect.y - a_pointY;
            a_rect.height += topDelta;
            a_rect.y = a_pointY;
        } else if (a_pointY > (a_rect.y + a_rect.height)) {
            a_rect.height = a_pointY - a_rect.y;
        }
    }

    /**
     * Tries to make widget visible by moving internal frames to the front,
     * moving tabs to the front, switching card panels.
     */
    public static void bringToFront(Component a_widget) {
        SwingThreads.assertEdt();

        if (a_widget == null) {
            return;
        }

        Component widget = a_widget;
        // Walks up to the root, so every enclosing tab, card and internal frame on the path is
        // switched, not just the nearest.
        for (;;) {
            Component parent;

            if ((parent = widget.getParent()) == null) {
                return;
            }

            if (parent instanceof JInternalFrame) {
                ((JInternalFrame) parent).toFront();
            } else if (parent instanceof JTabbedPane) {
                JTabbedPane tabs = (JTabbedPane) parent;

                // The child just below the tabbed pane is selected, which is why the loop passes
                // widget and not a_widget.
                tabs.setSelectedComponent(widget);
            } else if (parent instanceof CardPanel) {
                CardPanel cards = (CardPanel) parent;

                cards.showComponent(widget);
            }

            widget = parent;
        }
    }

    /**
     * Packs the window and then enlarges it again so that resizeTarget does
     * not get smaller than before.
     * 
     * @param window the window to pack
     * @param resizeTarget the component whose size is compared before and
     *        after pack().
     */
    public static void packPreservingSize(Window window, Component resizeTarget) {
        SwingThreads.assertEdt();

        // Taken before pack() since pack() shrinks the target to its preferred size.
        Dimension preSize = resizeTarget.getSize();

        final Log log = LogManager.getLog("q.ui");

        if (log.isDebugEnabled()) {
            log.debug("size before pack: " + preSize);
        }

        window.pack();

        Dimension postSize = resizeTarget.getSize();

        if (log.isDebugEnabled()) {
            log.debug("size after pack: " + postSize);
        }

        // Only lost space is added back; a target that grew from packing keeps its new size.
        int deltaHeight = Math.max(preSize.height - postSize.height, 0);
        int deltaWidth = Math.max(preSize.width - postSize.width, 0);

        if (deltaHeight != 0 || deltaWidth != 0) {
            // The window grows by the target's loss, assuming the window's extra size goes to that
            // target.
            window.setSize(window.getWidth() + deltaWidth, window.getHeight()
                + deltaHeight);
            window.validate();
        }
    }

    public static JComponent getFocusable(JComponent a_destination) {
        // Read-only text fields are not returned at the top level here, while requestFocus accepts
        // one passed directly.
        return findFocusable(a_destination, false);
    }

    public static void requestFocus(JComponent a_destination) {
        JComponent setFocusTo;
        if ((setFocusTo = findFocusable(a_destination, true)) != null) {
            setFocusTo.requestFocusInWindow();
        }
    }

    public static String toText(Object a_obj) {
        if (a_obj == null) {
            return null;
        }
        // Named items show their name instead of toString().
        if (a_obj instanceof NamedItem) {
            return ((NamedItem) a_obj).getName();
        }
        return String.valueOf(a_obj);
    }

    public static Icon toIcon(Object a_obj) {
        if (a_obj instanceof IconProvider) {
            return ((IconProvider) a_obj).getIcon();
        }
        if (a_obj instanceof Icon) {
            return (Icon) a_obj;
        }
        return null;
    }

    public static Window windowOf(JComponent a_comp) {
        Component widget = a_comp.getParent();
        while (widget != null) {
            if (widget instanceof Window) {
                return (Window) widget;
            }
            widget = widget.getParent();
        }
        return null;
    }

    /**
     * Takes the current preferred size of a_comp and sets it as both preferred
     * and minimum size.
     */
    public static void fixSize(JComponent a_comp) {
        Dimension size = a_comp.getPreferredSize();
        applyMinAndPreferredSize(a_comp, size, size);
    }

    public static void applySize(JComponent a_comp, Dimension a_size) {
        applyMinAndPreferredSize(a_comp, a_size, a_size);
    }

    public static void applyMinAndPreferredSize(JComponent a_comp,
        Dimension a_min, Dimension a_preferred) {
        Log2.checkNotNull(a_comp);
        Log2.checkNotNull(a_min);
        Log2.checkNotNull(a_preferred);

        // Preferred smaller than minimum in either direction fails the check before anything is
        // applied.
        Log2.check(a_preferred.width >= a_min.width);
        Log2.check(a_preferred.height >= a_min.height);

        a_comp.setMinimumSize(a_min);
        a_comp.setPreferredSize(a_preferred);
    }

    public static void setPreferredSizeAtLeastMin(JComponent comp,
        Dimension size) {
        Dimension min = comp.getMinimumSize();
        // Each dimension is raised separately, e.g. min 100x50 and size 80x70 give 100x70.
        if (min != null && (min.width > size.width || min.height > size.height)) {
            size =
                new Dimension(Math.max(min.width, size.width), Math.max(
                    min.height, size.height));
        }
        comp.setPreferredSize(size);
    }

    /**
     * Sets text of label, computes size and then changes text back to original.
     * After the call preferred size of the component will be about as wide as
     * text parameter, but actual text will be at the previous text.
     */
    public static void fitLabelText(JLabel a_label, String a_text) {
        String previousText = a_label.getText();
        // The finally restores the original text even if the size check throws.
        try {
            a_label.setText(a_text);
            Dimension size = a_label.getPreferredSize();
            applyMinAndPreferredSize(a_label, size, size);
        } finally {
            a_label.setText(previousText);
        }
    }

    /**
     * Loads an icon from a class path resource. Throws
     * MissingResourceException if the icon is not found.
     */
    public static ImageIcon loadIcon(String a_iconId) {
        URL url = ComponentUtils.class.getResource(a_iconId);
        if (url == null) {
            throw new MissingResourceException("Can't create URL (" + a_iconId
                + ")", "", a_iconId);
        }
        return new ImageIcon(url);
    }

    /**
     * Converts the color by drawing it into an RGB image and reading it back.
     */
    public static Color normalizeColor(Color a_c) {
        // Colors are converted only when Platform.hasMrj() is true; elsewhere the argument is
        // returned unchanged.
        if (Platform.hasMrj()) {
            BufferedImage image = new BufferedImage(1, 1,
                BufferedImage.TYPE_INT_RGB);
            try {
                Graphics g = image.getGraphics();
                try {
                    g.setColor(a_c);
                    g.fillRect(0, 0, 1, 1);
                } finally {
                    g.dispose();
                }
                // Reading back a TYPE_INT_RGB pixel drops any alpha, so the result is always
                // opaque.
                return new Color(image.getRGB(0, 0));
            } finally {
                image.flush();
            }
        }
        return a_c;
    }

    public static Rectangle getScreenBounds(Point a_point) {
        Rectangle result = null;

        Log log = LogManager.getLog("q.ui");
        log.debug("point " + a_point);

        GraphicsEnvironment graphEnv =
            GraphicsEnvironment.getLocalGraphicsEnvironment();
        Collection devices = collectScreenDevices(graphEnv);
        // With zero or one raster screen the usable bounds are used, which exclude areas such as
        // taskbars; on multiple screens full device bounds are used instead.
        if (devices.size() < 2) {
            result = graphEnv.getMaximumWindowBounds();
            return result;
        }

        for (Iterator it = devices.iterator(); it.hasNext();) {
            GraphicsDevice gd = (GraphicsDevice) it.next();
            GraphicsConfiguration gc = gd.getDefaultConfiguration();
            Rectangle bounds = gc.getBounds();
            log.debug("Bounds on screen: " + bounds.toString());

            if (bounds.contains(a_point)) {
                result = bounds;
                break;
            }
            // If no screen contains the point, the first screen's bounds are returned.
            if (result == null) {
                result = bounds;
            }
        }
        Log2.checkNotNull(result);
        return result;
    }

    /**
     * Binds the accelerator to the action in the given <tt>JComponent</tt>,
     * using the action itself as key.
     */
    public static void bindAction(@NotNull
    JComponent a_comp, @NotNull
    Action a_action, @NotNull
    KeyStroke a_accelerator) {
        bindActionKey(a_comp, a_action, a_accelerator, a_action);
    }

    /**
     * Bind taking accelerator stroke and name from action.
     */
    public static void bindActionDefault(@NotNull
    JComponent a_comp, @NotNull
    Action a_action) {
        bindActionKey(a_comp, a_action,
            ObjectWriter.getAccelerator(a_action), ObjectWriter
                .getName(a_action));
    }

    /**
     * Binds the accelerator to action under a_key in a_component's ActionMap.
     */
    public static void bindActionKey(@NotNull
    JComponent a_comp, @NotNull
    Action a_action, @NotNull
    KeyStroke a_accelerator, @NotNull
    Object a_key) {

        ActionMap actionMap = a_comp.getActionMap();
        // Binding a second action under an existing key fails the check rather than replacing the
        // first.
        Log2.check(actionMap.get(a_key) == null);

        actionMap.put(a_key, a_action);

        // WHEN_FOCUSED: the accelerator only fires while a_comp itself has focus.
        InputMap inputMap = a_comp.getInputMap(JComponent.WHEN_FOCUSED);
        inputMap.put(a_accelerator, a_key);
    }

    public static boolean isDoubleClick(MouseEvent a_e) {
        if (a_e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(a_e)) {
            return true;
        }
        return false;
    }

    public static Dimension maxDimension(Dimension a_a, Dimension a_b) {
        int width = Math.max(a_a.width, a_b.width);
        int height = Math.max(a_a.height, a_b.height);
        return new Dimension(width, height);
    }

    public static void restoreFrame(Frame a_frame) {
        int state = a_frame.getExtendedState();

        // Only the iconified bit is cleared, so a maximized frame stays maximized after restore.
        if ((state & Frame.ICONIFIED) != 0) {
            a_frame.setExtendedState(state & (~Frame.ICONIFIED));
        }

        a_frame.toFront();
    }

    public static void convertPoint(Point a_point, Component a_from,
        Component a_to) {
        SwingUtilities.convertPointToScreen(a_point, a_from);
        SwingUtilities.convertPointFromScreen(a_point, a_to);
    }

    public static JTextField getEditorField(JComboBox a_editable) {
        ComboBoxEditor editor = a_editable.getEditor();
        // Assumes the editor component is a JTextField; any other editor throws
        // ClassCastException.
        JTextField field = (JTextField) editor.getEditorComponent();
        return field;
    }

    public static boolean matchesKey(KeyStroke a_key, int a_modifiers,
        int a_code) {
        // The mask keeps only the modifier bits that 0x2f selects from the key's getModifiers()
        // value; a_modifiers must use the same encoding to match.
        return (a_modifiers == (a_key.getModifiers() & 0x2f))
            && (a_code == a_key.getKeyCode());
    }

    public static void copyToClipboard(String a_contents) {
        try {
            StringSelection selection = new StringSelection(a_contents);
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                selection, selection);
        } catch (IllegalStateException ex) {
            // If clipboard is not free for access then just log an error but
            // don't disturb the user with dialogs.
            log.error("Could not copy to clipboard", ex);
            // The beep is the only feedback the user gets when the clipboard is busy.
            Toolkit.getDefaultToolkit().beep();
        }
    }

    public static Transferable getClipboardContents(Object a_requestor) {
        try {
            Clipboard clipboard =
                Toolkit.getDefaultToolkit().getSystemClipboard();
            return clipboard.getContents(a_requestor);
        } catch (IllegalStateException ex) {
            // If clipboard is not free for access then just log an error but
            // don't disturb the user with dialogs.
            log.error("Could not get clipboard content", ex);
            Toolkit.getDefaultToolkit().beep();
            // Callers must handle null when the clipboard is busy.
            return null;
        }
    }

    /**
     * Checks whether the component and all its ancestors up to the window are
     * visible.
     */
    public static boolean isVisibleToWindow(@NotNull
    Component a_comp) {
        Component cur = a_comp;
        while (cur != null) {
            if (!cur.isVisible()) {
                return false;
            }

            // Stops at the first window, so the visibility of an owning window is not checked.
            if (cur instanceof Window) {
                return true;
            }

            cur = cur.getParent();
        }
        // A component detached from any window counts as visible if every ancestor is.
        return true;
    }

    private ComponentUtils() {
        super();
    }

    /**
     * Return the first enabled, visible, focusable component. Do not return
     * JLabels. Skip disabled and invisible components.
     */
    private static JComponent findFocusable(JComponent a_comp,
        boolean a_forceEditable) {
        if (a_comp == null) {
            return null;
        }
        // A disabled or hidden container is never searched, so none of its children can be
        // returned.
        if (!a_comp.isEnabled() || !a_comp.isVisible()) {
            return null;
        }
        if (a_comp.isFocusable() && !(a_comp instanceof JLabel)) {
            if (a_comp instanceof JTextComponent) {
                JTextComponent textWidget = (JTextComponent) a_comp;
                /*
                 * Read-only text is only chosen when forced.
                 */
                if (textWidget.isEditable()) {
                    return a_comp;
                } else if (a_forceEditable) {
                    return a_comp;
                }
            } else {
                return a_comp;
            }
        }
        Component[] components = a_comp.getComponents();
        for (int each = 0; each < components.length; ++each) {
            Component next = components[each];
            if (next instanceof JComponent) {
                JComponent child = (JComponent) next;
                if ((child = findFocusable(child, false)) != null) {
                    return child;
                }
            }
        }
        return null;
    }

    private static Collection collectScreenDevices(
        GraphicsEnvironment a_graphEnv) {
        GraphicsDevice[] array = a_graphEnv.getScreenDevices();
        Collection devices = new ArrayList(array.length);

        for (int i = 0; i < array.length; ++i) {
            // Only raster screens count; printers and image buffers are left out.
            if (array[i].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
                devices.add(array[i]);
            }
        }

        return devices;
    }
}
