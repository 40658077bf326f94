/*
 * Base class for Swing dialogs that must be built on the event thread and that share a static
 * stack of nested modal dialogs. Subclasses supply createContent, and callers invoke initialize,
 * which builds the content and attaches a DialogWindowListener. That listener pushes the dialog
 * onto the stack when it opens and removes it when it closes, and hiding also removes it. As a
 * result, the stack follows a chain of modal dialogs in which each is owned by the one below.
 */
package nortania;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;

public abstract class ManagedDialog extends JDialog implements DialogPaneAdapter {
    // stack of open modal dialogs, the topmost first
    private static final List openDialogs = new ArrayList();

    private static ManagedDialog getTopModalDialog() {
        if (openDialogs.isEmpty()) {
            return null;
        }
        return (ManagedDialog)openDialogs.get(0);
    }

    protected ManagedDialog() {
        if (!ClassNames.isThreadCheckDisabled()) {
            SwingThreads.assertEdt();
        }
    }

    protected ManagedDialog(JDialog owner) {
        super(owner);
        if (!ClassNames.isThreadCheckDisabled()) {
            SwingThreads.assertEdt();
        }
    }

    protected ManagedDialog(JFrame owner) {
        super(owner);
        if (!ClassNames.isThreadCheckDisabled()) {
            SwingThreads.assertEdt();
        }
    }

    public final void closeDialog() {
        this.setVisible(false);
    }

    @Override
    protected final JRootPane createRootPane() {
        if (JavaVersion.isJava16()) {
            return super.createRootPane();
        }
        else {
            return new MinSizeRootPane(this);
        }
    }

    @Override
    public String toString() {
        return "title: " + this.getTitle();
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (!visible) {
            unregisterModal(this);
        }
    }

    protected abstract void createContent();

    /**
     * Calling createContent here rather than in a constructor lets subclass fields initialize
     * first. DO_NOTHING_ON_CLOSE leaves the close button to onWindowClosing, which hides the
     * dialog.
     */
    public final void initialize() {
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.createContent();
        this.addWindowListener(new DialogWindowListener(this));
    }


    @Override
    public final void addNotify() {
        super.addNotify();
        // apply the minimum size reflectively
        if (JavaVersion.isJava16()) {
            final Dimension minSize = this.getMinimumSize();
            //noinspection HardCodedStringLiteral
            DualErrorSink.invokeSetter(this, "setMinimumSize", Dimension.class, minSize);
        }
    }

    protected void onWindowOpened() {
        boolean modal = this.isModal();
        ManagedDialog top = getTopModalDialog();
        // Only a modal dialog opened on an empty stack, or owned by the current top, is pushed. A
        // modal dialog owned by a frame while another modal dialog is open is not tracked.
        if (modal && (top == null || this.getOwner() == top)) {
            openDialogs.add(0, this);
        }
    }

    protected void onWindowClosing() {
        this.setVisible(false);
    }

    @Override
    public void dispose() {
        super.dispose();
        this.onDisposed();
    }

    /**
     * Runs after each dispose.
     */
    protected void onDisposed() {
    }

    static void unregisterModal(ManagedDialog dialog) {
        if (!dialog.isModal()) {
            return;
        }
        // Pops only when the dialog is on top, so the repeated calls from setVisible(false) and
        // windowClosed remove it once and leave its owner on the stack.
        if (dialog == getTopModalDialog()) {
            openDialogs.remove(0);
        }
    }



}
