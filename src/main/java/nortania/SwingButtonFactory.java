/*
 * Builds Swing buttons and menu items for a BaseAction, each wired the same way: a binding copies
 * the action's current state, the action receives the control's action events, and the binding
 * listens for later property changes. Toolbar buttons use ButtonAction, menus use MenuItemBinding
 * or MenuItemIconBinding, and disabled icons come from a shared cache.
 */
package nortania;

import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public final class SwingButtonFactory implements ButtonFactoryApi {
    public final JButton createButton(BaseAction action) {
        JButton button;
        ButtonBinding binding = new ButtonBinding(button = new JButton());
        // Syncs before registering, so the button starts with the action's state; later changes
        // arrive through the property listener.
        binding.syncFromAction(action);
        button.addActionListener(action);
        action.addPropertyChangeListener(binding);
        return button;
    }

    public final AbstractButton createToolBarButton(BaseAction action, boolean opaque, boolean rebindOnAncestor) {
        AbstractButton button;
        // Toolbar buttons require an icon; without one a SyncException is thrown before any
        // component is built.
        if (action.getIcon() == null) {
            throw new SyncException("action \'" + ClassNames.describe(action) + "\' (\'" + action.getName2() + "\')" + " does not have an icon");
        } else {
            // Selectable actions get a toggle button, which is why the selectable flag can't
            // change later.
            button = action.isSelectable() ? new ToggleActionButton() : new ActionButton();
            // The toolbar style client property is set only under the Apple look and feel.
            if (Platform.isAppleLookAndFeel()) {
                ((AbstractButton) button).putClientProperty("Quaqua.Button.style", "toolBar");
            }

            ((AbstractButton) button).setVerticalTextPosition(3);
            ((AbstractButton) button).setHorizontalTextPosition(0);
            // ButtonAction receives the opaque flag and syncs before setAction attaches the
            // action.
            ButtonAction binding = new ButtonAction((AbstractButton) button, opaque);
            binding.syncFromAction(action);
            ((AbstractButton) button).setAction(action);
            action.addPropertyChangeListener(binding);
            // With rebindOnAncestor, the listener is dropped when the button leaves its hierarchy
            // and restored with a fresh sync when it returns.
            if (rebindOnAncestor) {
                ((AbstractButton) button).addAncestorListener(new AncestorAttachListener(this, action, binding));
            }

            return (AbstractButton) button;
        }
    }

    public final AbstractButton createChooserButton(BaseAction action) {
        String name;
        // With a non-null name and q.chooser.button.forceText unset or "true", this builds a text
        // button in the system font; otherwise it builds a non-opaque toolbar-style button with no
        // margin, which requires an icon.
        if ((name = action.getName2()) != null && "true".equals(System.getProperty("q.chooser.button.forceText", "true"))) {
            AbstractButton button = this.createButton(action);
            button.setFont(IconSheet.getSystemFont());
            return button;
        }

        AbstractButton button = this.createToolBarButton(action, false, false);
        button.setMargin(new Insets(0, 0, 0, 0));
        return button;
    }

    public final JMenuItem createMenuItem(BaseAction action) {
        JMenuItem menuItem = createMenuItemFor(action);
        MenuItemBinding binding = new MenuItemBinding(menuItem);
        binding.syncFromAction(action);
        // The action, not the binding, handles clicks.
        menuItem.addActionListener(action);
        action.addPropertyChangeListener(binding);
        return menuItem;
    }

    public final JMenuItem createPopupMenuItem(BaseAction action) {
        JMenuItem item = createMenuItemFor(action);
        MenuItemIconBinding binding;
        (binding = new MenuItemIconBinding(item)).syncFromAction(action);
        item.addActionListener(action);
        action.addPropertyChangeListener(binding);
        return item;
    }

    /**
     * Non-selectable actions get a plain item; selectable ones get a radio or check-box item
     * preselected from the action.
     */
    private static JMenuItem createMenuItemFor(BaseAction action) {
        JMenuItem item;
        if (!action.isSelectable()) {
            item = new JMenuItem();
        } else if (action.isRadioStyle()) {
            (item = new JRadioButtonMenuItem()).setSelected(action.isSelected());
        } else {
            (item = new JCheckBoxMenuItem()).setSelected(action.isSelected());
        }

        return item;
    }

    /**
     * Returns the cached greyed copy of source, building it the first time it is asked for; the
     * map is locked so concurrent callers build each copy only once.
     */
    static Icon disabledIcon(ImageIcon source) {
        Icon icon;
        synchronized (iconCache) {
            icon = (Icon) iconCache.get(source);
            if (icon == null) {
                Image image = source.getImage();
                // MRJ platforms use the lighter tinted filter, others the grey one.
                ImageFilter disabledIconFilter = Platform.hasMrj() ? LightIconFilter.instance() : DisabledIconFilter.instance();

                FilteredImageSource filteredImageSource = new FilteredImageSource(image.getSource(), disabledIconFilter);
                Image disabledImage = Toolkit.getDefaultToolkit().createImage(filteredImageSource);
                iconCache.put(source, icon = new ImageIcon(disabledImage));
            }
        }

        return icon;
    }

    /**
     * Shared with MenuItemBinding for its tooltip checks.
     */
    static final Log LOG = LogManager.getLog("q.actions");
    /**
     * Keyed by source ImageIcon; entries are only ever added.
     */
    private static final Map iconCache = new HashMap();
}
