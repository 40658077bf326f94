/*
 * Text UI for EditorTextArea that delegates view creation to the editor, installs EditorCaret,
 * fills the background in the editor's current color, and sets Tab focus-traversal keys by
 * editability. Focus keys are installed with the UI and again on every "editable" property change,
 * so a read-only editor lets Tab leave while an editable one keeps Tab for typing. The keys are
 * set through LookAndFeel.installProperty found by reflection; a missing method is ignored unless
 * JavaVersion reports Java 1.5.
 */
package nortania;

import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.View;

/**
 * Editor UI part.
 *
 */
final class EditorUI extends BasicTextUI {

    //
    // instance members
    //

    private final EditorTextArea editor;

    //
    // initialization
    //

    public EditorUI(final EditorTextArea instance) {
        editor = (EditorTextArea) Log2.checkNotNull(instance);
    }

    /**
     * Returns <code>"TextArea"</code>.
     */
    protected String getPropertyPrefix() {
        // BasicTextUI uses this prefix to look up TextArea defaults such as colors, font, border
        // and key bindings.
        return "TextArea";
    }

    public void installUI(final JComponent c) {
        super.installUI(c);
        installFocusKeys();
    }

    protected void propertyChange(final PropertyChangeEvent e) {
        if ("editable".equals(e.getPropertyName())) {
            installFocusKeys();
        }
    }

    // actual views

    protected Caret createCaret() {
        // EditorCaret's constructor does not keep the UI it receives.
        return new EditorCaret(this);
    }

    public View create(final Element elementorSeededExpression) {
        // The editor records the returned root view so it can reconfigure it when settings change.
        return editor.createView(elementorSeededExpression);
    }

    //
    // implementation
    //

    protected void paintBackground(final Graphics g) {
        // Fills the whole component with the background chosen by EditorTextArea.updateBackground.
        g.setColor(editor.getBackground());
        g.fillRect(0, 0, editor.getWidth(), editor.getHeight());
    }

    private void installFocusKeys() {
        Set forwardKeys, backwardKeys;
        if (editor.isEditable()) {
            // only <Ctrl-Tab> and <Ctrl-Shift-Tab> move the focus, so <Tab> can be typed
            forwardKeys = Collections.singleton(
                KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK));
            backwardKeys = Collections.singleton(
                KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        } else {
            // on read-only text area, <Tab> moves the focus with or without <Ctrl>
            forwardKeys = createFocusKeys(0);
            // Yields Shift-Tab and Ctrl-Shift-Tab.
            backwardKeys = createFocusKeys(InputEvent.SHIFT_MASK);
        }

        // install Set<KeyStroke> properties on the host component
        installProperty(editor, "focusTraversalKeysForward", forwardKeys);
        installProperty(editor, "focusTraversalKeysBackward", backwardKeys);
    }

    /**
     * Returns Tab with the given modifiers plus the same keystroke with Ctrl added.
     */
    private static Set createFocusKeys(final int mask) {
        final Set keys = new HashSet();
        keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, mask));
        keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, mask | InputEvent.CTRL_MASK));
        return keys;
    }

    private static void installProperty(final EditorTextArea editor, final String name, final Set value) {
        try {
            // installProperty sets the property only if the application has not already set it
            // explicitly.
            final Method m = LookAndFeel.class.getMethod(
                "installProperty", new Class[] { JComponent.class, String.class, Object.class });

            m.invoke(null, new Object[] { editor, name, value });
        } catch (final NoSuchMethodException e) {
            // not Java 1.5 - ignore
            if (JavaVersion.isJava15()) {
                // Under Java 1.5 the method must exist, so its absence is an error.
                throw new SyncException(e);
            }
        } catch (final IllegalAccessException e) {
            throw new SyncException(e);
        } catch (final InvocationTargetException e) {
            throw new SyncException(e);
        }
    }
}
