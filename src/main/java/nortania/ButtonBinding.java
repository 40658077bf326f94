/*
 * ActionBinding for JButton that also tracks the action's small icon, applying it together with a
 * matching disabled icon.
 */
package nortania;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public final class ButtonBinding extends ActionBinding {
    public ButtonBinding(JButton button) {
        super(button);
    }

    public final void syncFromAction(AbstractAction action) {
        super.syncFromAction(action);
        this.applyIcon(ObjectWriter.getSmallIcon(action));
    }

    protected final void handlePropertyChange(String key, Object oldValue, Object newValue) {
        super.handlePropertyChange(key, oldValue, newValue);
        if (key.equals("SmallIcon")) {
            this.applyIcon((Icon) newValue);
        }

    }

    /**
     * Only the scaled editor menu icon is mapped, to the editor menu chooser icon; any other icon
     * leaves resolvedIcon null, so both the normal and disabled icons are cleared.
     */
    private void applyIcon(Icon icon) {
        Icon resolvedIcon = null;
        if (icon == Icons2.getScaledEditorMenuIcon()) {
            resolvedIcon = Icons2.getEditorMenuChooserIcon();
        }

        JButton button = (JButton) (AbstractButton) this.getComponent();
        // An ImageIcon gets a greyed disabled copy from the shared cache in SwingButtonFactory;
        // otherwise the same icon serves both states.
        if (resolvedIcon instanceof ImageIcon) {
            button.setDisabledIcon(SwingButtonFactory.disabledIcon((ImageIcon) resolvedIcon));
            button.setIcon((Icon) resolvedIcon);
        } else {
            button.setIcon((Icon) resolvedIcon);
            button.setDisabledIcon((Icon) resolvedIcon);
        }

    }
}
