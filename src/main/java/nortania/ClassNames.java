package nortania;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Names objects for log and error messages by class and identity, never by toString, so it may be
 * called from a toString. Also holds the switches that relax the developer checks.
 */
public final class ClassNames {

    /**
     * True unless -Dq.application=false says the classes run outside the application, for example
     * in tests.
     */
    private static final boolean runningAsApplication =
        Strings.getBooleanProperty("q.application", true);

    /**
     * -Dq.threadCheck.disabled=true leaves out the event dispatch thread checks that ask for it.
     */
    private static final boolean threadCheckDisabled =
        Strings.getBooleanProperty("q.threadCheck.disabled", false);

    private ClassNames() {
    }

    /**
     * Read once when the class loads; changing the property later has no effect.
     */
    public static boolean isRunningAsApplication() {
        return runningAsApplication;
    }

    public static boolean isThreadCheckDisabled() {
        return threadCheckDisabled;
    }

    /**
     * The class name without its package, e.g. "ActionGroup" or "Outer$Inner"; "null" for null.
     */
    public static String shortName(Object object) {
        if (object == null) {
            return "null";
        }
        String name = object.getClass().getName();
        // lastIndexOf gives -1 in the default package, so the + 1 keeps the whole name. A nested
        // class keeps its "Outer$" prefix.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * "@" and the identity hash in hex, which tells apart instances of one class.
     */
    public static String idSuffix(Object object) {
        // The identity hash, not hashCode, so an overridden hashCode cannot change the suffix.
        // Distinct instances may still share a suffix.
        return "@" + Integer.toHexString(System.identityHashCode(object));
    }

    /**
     * The full class name and the identity suffix, e.g. "nortania.SubFrame@1b6d3586".
     */
    public static String nameOf(Object object) {
        if (object == null) {
            return "null";
        }
        // The full name, unlike describe, so classes with one short name in different packages
        // stay apart.
        return object.getClass().getName() + idSuffix(object);
    }

    /**
     * The short class name and the identity suffix; windows also give their title.
     */
    public static String describe(Object object) {
        // Windows are checked first. Null is no instance of Window, so it reaches the null branch
        // below.
        if (object instanceof Window) {
            return describeWindow((Window) object);
        }
        if (object == null) {
            return "null";
        }
        return shortName(object) + idSuffix(object);
    }

    /**
     * Like describe, followed by the title of a frame or dialog in quotes; "null" for null.
     */
    public static String describeWindow(Window window) {
        if (window == null) {
            return "null";
        }
        String title = null;
        // Only frames and dialogs have a title. Other windows, and a null title, get no quoted
        // part.
        if (window instanceof Frame) {
            title = ((Frame) window).getTitle();
        } else if (window instanceof Dialog) {
            title = ((Dialog) window).getTitle();
        }
        String ret = shortName(window) + idSuffix(window);
        if (title != null) {
            ret += " '" + title + "'";
        }
        return ret;
    }

    /**
     * Each element described, comma separated in brackets, e.g. "[Profile@1f, Filter@2a]".
     */
    public static String describeAll(Object[] objects) {
        if (objects == null) {
            return "null";
        }
        StringBuilder ret = new StringBuilder("[");
        for (int i = 0; i < objects.length; i++) {
            if (i > 0) {
                ret.append(", ");
            }
            // Null elements come out as "null", as describe gives them.
            ret.append(describe(objects[i]));
        }
        return ret.append(']').toString();
    }

    /**
     * The stack trace as printStackTrace writes it.
     */
    public static String stackTraceOf(Throwable throwable) {
        StringWriter w = new StringWriter();
        PrintWriter p = new PrintWriter(w);
        // Includes the causes and suppressed exceptions, as printStackTrace does.
        throwable.printStackTrace(p);
        p.flush();
        return w.toString();
    }
}
