package nortania;

import java.awt.Component;
import java.awt.Container;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Base implementation of an <tt>Action</tt> that logs its execution and
 * supports selectable and radio-style state.
 * <p>
 * Subclasses implement <tt>perform()</tt>.
 */
public abstract class BaseAction extends AbstractAction {
    private static final int timeoutMillis;

    private static Level actionLog = Level.DEBUG;

    public static Level getActionLog() {
        return actionLog;
    }

    public static void setActionLog(Level newActionLog) {
        BaseAction.actionLog = newActionLog;
    }

    static {
        int timeout = 1000;
        try {
            // An unset or non-numeric property makes parseInt throw, keeping the 1000 ms default.
            timeout = Integer.parseInt(System.getProperty("q.action.timeout", ""));
        } catch (NumberFormatException ignored) {
            // use default
        }
        timeoutMillis = timeout;
    }

    /** Enabled state requested via setEnabledState(). */
    private boolean enabledState = true;

    /**
     * Here we store event that fired this action. Available while action is
     * getting fired. set to null in finally block to help GC.
     */
    private transient ActionEvent currentEvent;

    /**
     * Constructs a new abstract action with no name.
     */
    protected BaseAction() {
        super();
    }

    /**
     * Constructs a new action with the given name.
     */
    protected BaseAction(String a_name) {
        super();
        setName(a_name);
    }

    /**
     * Performs the action unless it is disabled or the event is older than the
     * timeout.
     * 
     * @param a_evt An event representing the action.
     */
    public final void actionPerformed(ActionEvent a_evt) {
        if (!isEnabled()) {
            return;
        }

        if (a_evt != null) {
            long when = a_evt.getWhen();
            // A zero or negative timestamp means the event has no time, so the age check is
            // skipped.
            if (when > 0) {
                final long millisNow = System.currentTimeMillis();
                final long deltaMillis = millisNow - when;
                // Events older than the timeout, e.g. queued during a long freeze, are dropped so
                // stale clicks do not run.
                if (deltaMillis > timeoutMillis) {
                    /* Skip the action... Manually reset state. */
                    if (isSelectable()) {
                        final boolean selected = isSelected();
                        // Toggling and restoring fires change events so buttons that toggled
                        // themselves re-sync with the real state.
                        setSelected(!selected);
                        setSelected(selected);
                    }
                    return;
                }
            }
        }

        // Set before perform() so appendMenuPath and subclasses can read the source; cleared in
        // finally.
        currentEvent = a_evt;

        if (isSelectable()) {
            if (isRadioStyle()) {
                /*
                 * Radio buttons will not toggle themselves off. Make it happen
                 * here.
                 */
                setSelected(false);
                setSelected(true);
            } else {
                setSelected(!isSelected());

            }
        }

        try {
            Level logLevel = actionLog;

            Log log = LogManager.getLog("q.action");
            StringBuilder msg = new StringBuilder();

            Identifier id = getId();
            String name = getName2();
            String desc = getDescription();
            if (id != null) {
                msg.append(id);
            }

            if (name != null) {
                appendSeparator(msg);
                msg.append(name);
            }

            if (desc != null) {
                appendSeparator(msg);
                msg.append(desc);
            }

            // When no label exists, the icon or the class name identifies the action in the log.
            if (name == null && desc == null && id == null) {
                final Icon icon = getIcon();
                if (icon != null) {
                    msg.append(icon);
                } else {
                    msg.append('@');
                    msg.append(getClass().getName());
                }
            }

            msg.insert(0, "Performing '");
            msg.append("'");

            appendMenuPath(msg);

            logLevel.log(log, msg.toString());

            perform();
        } catch (final Exception e) {
            Log2.logException(e);
        } finally {
            currentEvent = null;
        }
    }

    @Override
    public void setEnabled(boolean a_enabled) {
        // Enabled state must go through setEnabledState() and updateEnabled(), which call
        // super.setEnabled.
        throw new UnsupportedOperationException();
    }

    @Override
    protected void firePropertyChange(String a_propertyName, Object a_oldValue,
        Object a_newValue) {
        super.firePropertyChange(a_propertyName, a_oldValue, a_newValue);

        if ("enabled".equals(a_propertyName)) {
            // Nothing else to do for the enabled property.
        }
    }

    /**
     * Gets the value associated with ACCELERATOR_KEY
     */
    public final KeyStroke getKeyStroke() {
        return ObjectWriter.getAccelerator(this);
    }

    /**
     * Sets ACCELERATOR_KEY.
     */
    public final void setKeyStroke(KeyStroke a_keyStroke) {
        if (Comparisons.equalsNullSafe(a_keyStroke, getKeyStroke())) {
            return;
        }

        ObjectWriter.setAccelerator(this, a_keyStroke);
    }

    // ===--------------------------------------------------
    // ===================== SELECTABILITY ================
    // ===--------------------------------------------------

    public final boolean isSelectable() {
        return ObjectWriter.isSelectable(this);
    }

    public final void makeSelectable(boolean a_selectable) {
        // Always stores true; the argument is ignored, so an action cannot be made non-selectable
        // here.
        putValue("Selectable", true);
    }

    public final boolean isRadioStyle() {
        return Boolean.TRUE.equals(getValue("RadioStyle"));
    }

    public final void makeRadioStyle(boolean a_on) {
        // Always stores true; the argument is ignored.
        putValue("RadioStyle", true);
    }

    /**
     * @throws IllegalStateException if action is not selectable
     */
    public final boolean isSelected() {
        if (!isSelectable()) {
            throw new IllegalStateException("Action is not selectable");
        }
        return ObjectWriter.isSelected(this);
    }

    public final void setSelected(boolean a_selected) {
        if (!isSelectable()) {
            throw new IllegalStateException("Action is not selectable");
        }
        putValue("Selected", a_selected);
    }

    public final Icon getIcon() {
        return ObjectWriter.getSmallIcon(this);
    }

    public final void setIcon(Icon a_icon) {
        putValue(Action.SMALL_ICON, a_icon);
    }

    public final String getName2() {
        return ObjectWriter.getName(this);
    }

    public final void setName(String a_name) {
        putValue(Action.NAME, a_name);
    }

    public final String getDescription() {
        return ObjectWriter.getShortDescription(this);
    }

    public final void setDescription(String a_description) {
        putValue(Action.SHORT_DESCRIPTION, a_description);
    }

    /**
     * Set name to show on the small toolbar button for totally non-intuitive
     * toolbar buttons.
     */
    public final void setIconText(String a_descriptionKey) {
        putValue("IconText", a_descriptionKey);
    }

    public final Identifier getId() {
        return (Identifier) getValue("ID");
    }

    /**
     * Set identifier.
     */
    public final void setId(Identifier a_id) {
        putValue("ID", a_id);
    }

    /**
     * Callback that is expected to be overridden by most subclasses, who want
     * to modify the availability of the action based on their specific needs.
     * 
     * @return <code>true</code> if this action should be enabled. <code>false</code>
     *         if not available.
     */
    public boolean isAvailable() {
        // Default behaviour is to be always available
        return true;
    }

    /**
     * Change enabled state.
     * 
     * @see #updateEnabled()
     */
    public final void setEnabledState(boolean a_enabledState) {
        if (enabledState == a_enabledState) {
            return;
        }
        enabledState = a_enabledState;
        updateEnabled();
    }

    /**
     * True if subclass wants the action to be enabled.
     * 
     * @see #updateEnabled()
     */
    protected boolean isEnabledAllowed() {
        return true;
    }

    /**
     * Updates this action to respect the enabled state and the result of the
     * <tt>isEnabledAllowed</tt> method.
     * 
     * @see #isEnabledAllowed()
     */
    public void updateEnabled() {
        SwingThreads.assertEdt();

        // Effective enabled state is the requested state AND the subclass's permission.
        super.setEnabled(enabledState && isEnabledAllowed());
    }

    /**
     * Place an action request on the system event queue in order to invoke this
     * action at a later time.
     */
    public final void performLater() {
        ActionRunnable runner = new ActionRunnable(this);
        SwingThreads.invokeOnEdt(runner);
    }

    /**
     * Should be overridden by subclasses, that really do the work of their
     * actions.
     */
    public abstract void perform();

    private void appendMenuPath(StringBuilder a_msg) {
        if (currentEvent != null) {
            Object source = currentEvent.getSource();

            if (source instanceof JMenuItem) {
                final JMenuItem menuItem = (JMenuItem) source;
                a_msg.append(" menu item");
                appendMenuPath(menuItem, a_msg.length(), a_msg);
            } else if (source instanceof AbstractButton) {
                a_msg.append(" button");
            } else if (source instanceof MenuItem) {
                a_msg.append(" awt menu item");
            }

            if (source instanceof Component) {
                Component comp = (Component) source;
                Window aWindow = SwingUtilities.getWindowAncestor(comp);
                if (aWindow != null) {
                    a_msg.append(" in window ");
                    a_msg.append(ClassNames.describe(aWindow));

                    Window anOwner = aWindow.getOwner();
                    while (anOwner != null) {
                        a_msg.append(" owner ");
                        a_msg.append(ClassNames.describe(anOwner));
                        anOwner = anOwner.getOwner();
                    }
                }
            }
        }
    }

    private void appendMenuPath(JMenuItem a_menuItem, int a_startIx,
        StringBuilder a_msg) {
        Container parentComp = a_menuItem.getParent();

        if (parentComp instanceof JPopupMenu) {
            JPopupMenu parent = (JPopupMenu) parentComp;
            Component invoker = parent.getInvoker();
            if (invoker instanceof JMenuItem) {
                JMenuItem parentItem = (JMenuItem) invoker;
                // The path builds by inserting at a fixed index, so the outermost menu ends up
                // first, separated by '|'.
                boolean leaf = (a_startIx == a_msg.length());
                if (!leaf) {
                    a_msg.insert(a_startIx, '|');
                }
                a_msg.insert(a_startIx, parentItem.getText());

                appendMenuPath(parentItem, a_startIx, a_msg);
                if (leaf) {
                    // " in " is added only at the outermost level, after recursion, so it comes
                    // before the full path.
                    a_msg.insert(a_startIx, " in ");
                }
            } else if (invoker != null) {
                a_msg.append(" on ");
                a_msg.append(invoker.getClass().getName());

                Window aWindow = SwingUtilities.getWindowAncestor(invoker);
                if (aWindow != null) {
                    a_msg.append(" in window ");
                    a_msg.append(ClassNames.describeWindow(aWindow));
                }
            }
        } else if (parentComp instanceof JMenuBar) {
            JMenuBar parent = (JMenuBar) parentComp;
            a_msg.append(" from menu in window ");
            a_msg.append(ClassNames
                .describeWindow(SwingUtilities.getWindowAncestor(parent)));
        }
    }

    private static void appendSeparator(StringBuilder a_msg) {
        if (a_msg.length() > 0) {
            a_msg.append(", ");
        }
    }
}
