/*
 * Brings a window to the front by making it always-on-top for a moment and simulating a left click
 * near its top edge, then moving the mouse pointer back. `Window.setAlwaysOnTop` and
 * `MouseInfo.getPointerInfo` are looked up by reflection once, only when `JavaVersion.isJava15()`
 * holds. If either lookup is skipped or fails, the fields stay null and the public methods quietly
 * do nothing. `forceActivate` relies on `setAlwaysOnTop` and turns always-on-top off in its
 * finally block.
 */
package nortania;

import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Platform independent way of forcing frame on top.
 */
public final class FrameActivator {
    private static final Log log = LogManager.getLog("q.frameactivator");

    /**
     * Both lookups sit in one try, so if this lookup fails, `getPointerInfoMethod` also stays
     * null.
     */
    private static Method setAlwaysOnTopMethod = null;

    private static Method getPointerInfoMethod = null;

    static {
        if (JavaVersion.isJava15()) {
            try {
                setAlwaysOnTopMethod =
                    Window.class.getMethod("setAlwaysOnTop",
                        new Class[] { Boolean.TYPE });

                Class mi = Class.forName("java.awt.MouseInfo");
                getPointerInfoMethod = mi.getMethod("getPointerInfo");
            } catch (Throwable ex) {
                log.error(ex.getMessage(), ex);
            }
        }
    }

    /**
     * A method that forces the given frame to the top of windows by using
     * Robot. Temporarily sets always-on-top as well.
     */
    public static void forceActivate(Window a_window) {
        // Without the pointer lookup the mouse position could not be restored, so nothing is done
        // at all.
        if (getPointerInfoMethod == null) {
            return;
        }
        setAlwaysOnTop(a_window, true);
        try {
            Object pointerInfo = getPointerInfoMethod.invoke(null);
            if (pointerInfo == null) {
                // Returning here still runs the finally block, which clears always-on-top.
                return;
            }

            Method getLocation =
                pointerInfo.getClass().getMethod("getLocation");
            Point mousePos = (Point) getLocation.invoke(pointerInfo);

            Robot r = new Robot();
            // Clicks at the horizontal centre, 5 pixels below the top; a window at x=100, width
            // 400 is clicked at x=300.
            r.mouseMove(a_window.getLocation().x + a_window.getWidth() / 2,
                a_window.getLocation().y + 5);
            r.mousePress(InputEvent.BUTTON1_MASK);
            r.mouseRelease(InputEvent.BUTTON1_MASK);
            r.mouseMove(mousePos.x, mousePos.y);
        } catch (Throwable ex) {
            log.error(ex.getMessage(), ex);
        } finally {
            setAlwaysOnTop(a_window, false);
        }
    }

    public static void setAlwaysOnTop(Window a_window, boolean a_alwaysOnTop) {
        if (setAlwaysOnTopMethod == null) {
            return;
        }

        try {
            // Only the two reflective exceptions below are caught; any other exception reaches the
            // caller.
            setAlwaysOnTopMethod.invoke(a_window,
                new Object[] { Boolean.valueOf(a_alwaysOnTop) });
        } catch (IllegalAccessException e) {
            log.error(e.getMessage(), e);
        } catch (InvocationTargetException e) {
            log.error(e.getMessage(), e);
        }
    }
}
