/*
 * Builds a non-floatable JToolBar whose children are placed through a GridBuilder, adding action
 * buttons one after another. A separator request is held back as a flag and becomes a real
 * separator only when a button arrives right after an earlier button. So no separator leads the
 * bar or stands next to a filler label. Each button's line is requested with one shared
 * ComponentHeader. The constructor and addButton assert the Swing event thread. A static helper
 * also resolves a path name to a node of a hierarchy.
 */
package nortania;

import java.awt.LayoutManager;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;

public class ToolBarBuilder {
    public static ToolBarBuilder create(final String name, final boolean iconLabels) {
        return new ToolBarBuilder(true, name, iconLabels);
    }

    private boolean horizontal;

    private JToolBar toolBar;
    private GridBuilder toolBarLayout;
    private ComponentHeader toolBarGroup;

    private boolean iconsOnly;
    /**
     * These three flags record what was added last, and addButton and addSeparator use them to
     * decide whether a held-back separator is emitted.
     */
    private boolean pendingSeparator;
    private boolean lastWasButton;
    private boolean lastWasLabel;

    private ToolBarBuilder(final boolean horizontal, final String name, final boolean iconLabels) {
        SwingThreads.assertEdt();
        this.horizontal = true;
        this.iconsOnly = iconLabels;
        toolBar = new JToolBar(name);
        toolBar.setFloatable(false);
        toolBar.setFocusable(false);
        // The toolbar's layout listens for property changes of the toolbar; detach it.
        final LayoutManager layoutManager = toolBar.getLayout();
        // Only a layout that is also a property listener is detached.
        if (layoutManager instanceof PropertyChangeListener) {
            toolBar.removePropertyChangeListener((PropertyChangeListener) layoutManager);
        }

        toolBarLayout = new GridBuilder(toolBar);
        // In horizontal mode one line is requested here through getWidth, and addComponent then
        // requests a new line for each component, placed at column 0.
        if (this.horizontal) {
            toolBarLayout.getWidth(0);
        } else {
            toolBarLayout.getHeight(0);
        }
        toolBarGroup = new ComponentHeader();
        pendingSeparator = false;
        lastWasButton = false;
        lastWasLabel = false;

        // The rollover system property and the Quaqua client properties are applied only under the
        // Apple look and feel.
        if (Platform.isAppleLookAndFeel()) {
            if (Boolean.getBoolean("toolBar.rollOver")) {
                toolBar.setRollover(true);
            }
            toolBar.putClientProperty("Quaqua.ToolBar.isDividerDrawn", Boolean.FALSE);
            if (Platform.isMacOsX106OrLater() && JavaVersion.isJava16()) {
                toolBar.setOpaque(false);
            }
        }
    }

    public final JComponent getToolBar() {
        return toolBar;
    }

    /**
     * A tooltip description is required only for actions that have an icon.
     */
    public final JComponent addButton(@NotNull final BaseAction action) {
        SwingThreads.assertEdt();

        if (action.getIcon() != null) {
            Log2.checkNotNull(action.getDescription(), "tooltip expected");
        }

        // A held-back separator is emitted only when the previous item was a button; otherwise the
        // request is simply dropped.
        if (pendingSeparator) {
            if (lastWasButton) {
                Log2.checkNotNull(Boolean.valueOf(!lastWasLabel));
                addComponent(new JToolBar.Separator(null), false, false);
            }
            pendingSeparator = false;
        }
        final AbstractButton button = ButtonFactory.createToolBarButton(action, iconsOnly, true);
        if (Platform.isAppleLookAndFeel()) {
            button.putClientProperty("Quaqua.Button.style", null);
        }
        addComponent(button, false, true);
        lastWasLabel = false;
        lastWasButton = true;
        return button;
    }

    /**
     * With grow set, an empty label is added as a stretching filler, never twice in a row, and any
     * pending separator is cancelled. Without grow, a separator is only marked as pending, and
     * never directly after a filler label.
     */
    public final void addSeparator(final boolean grow) {
        if (grow) {
            if (!lastWasLabel) {
                addComponent(new JLabel(), true, false);
                lastWasLabel = true;
                lastWasButton = false;
            }
            pendingSeparator = false;
        } else {
            if (!lastWasLabel) {
                pendingSeparator = true;
            }
        }
    }

    /**
     * Each call requests a new line for the component. Under the Windows look and feel, a
     * non-growing button first gets a one-pixel gap line once the layout reports columns.
     */
    private void addComponent(final JComponent component, final boolean grow, final boolean isButton) {
        if (grow) {
            Log2.check(!isButton);
        }
        int column = 0;
        int row = 0;

        final boolean addExtraInset = !grow && isButton && Comparisons.equalsNullSafe(UIManager.getLookAndFeel().getName(), "Windows");
        if (addExtraInset && toolBarLayout.getColumnCount() > 0) {
            if (horizontal) {
                toolBarLayout.getHeight(1);
            } else {
                toolBarLayout.getWidth(1);
            }
        }
        if (horizontal) {
            if (grow) {
                // A growing filler takes a resizable line, and any other component a
                // non-stretching one; only buttons are joined to the shared group.
                row = toolBarLayout.getResizableHeight(16);
            } else {
                row = toolBarLayout.getHeightNoStretch(0, isButton ? toolBarGroup : null);
            }
        } else {
            if (grow) {
                column = toolBarLayout.getResizableWidth(0);
            } else {
                column = toolBarLayout.getWidth(0);
            }
        }
        toolBarLayout.add(component, column, row);
    }

    /**
     * This constructor creates no toolbar, so getToolBar returns null on such an instance.
     */
    public ToolBarBuilder() {
    }

    /**
     * Resolves the name recursively: a name with no parent resolves to the given node itself.
     * Otherwise the parent path is resolved first, and that node's children are searched for the
     * last name part. The first child whose name is equal wins, and null comes back as soon as any
     * level has no match.
     */
    public static HierarchyNode findNode(final HierarchyNode parent, final PathName nodeName) {
        Log2.checkNotNull(parent);
        Log2.checkNotNull(nodeName);
        final PathName parentName = nodeName.getParent();
        if (parentName == null) {
            return parent;
        }
        final HierarchyNode parentNode = findNode(parent, parentName);
        if (parentNode == null) {
            return null;
        }
        final String childName = nodeName.getName();
        Log2.checkNotNull(parentNode);
        Log2.checkNotNull(childName);
        // The child name must be a single part with no slash.
        Log2.check(!Strings.containsChar(childName, '/'));
        for (final HierarchyNode child : (List<HierarchyNode>) parentNode.getNodes()) {
            if (Comparisons.equalsNullSafe(child.getName(), childName)) {
                return child;
            }
        }
        return null;
    }
}
