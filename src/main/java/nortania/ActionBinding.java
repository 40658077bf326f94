/*
 * Keeps an AbstractButton in step with an action: syncFromAction copies the action's enabled, name
 * and selection state in one pass, and handlePropertyChange applies later single-property changes
 * by key. Subclasses extend both and call super for keys they don't handle themselves.
 */
package nortania;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

public abstract class ActionBinding extends PropertyBinding {
    protected ActionBinding(AbstractButton abstractButton) {
        super(abstractButton);
    }

    public void syncFromAction(AbstractAction action) {
        AbstractButton button = (AbstractButton) this.getComponent();
        button.setEnabled(action.isEnabled());
        String text = ObjectWriter.getName(action);
        button.setText(text);
        // Selection is copied only for selectable actions, so other buttons keep their own
        // selected state.
        if (ObjectWriter.isSelectable(action)) {
            button.setSelected(ObjectWriter.isSelected(action));
        }

    }

    protected void handlePropertyChange(String key, Object oldValue, Object newValue) {
        AbstractButton button = (AbstractButton) this.getComponent();
        if (key.equals("enabled")) {
            // A missing or non-Boolean value disables the button.
            button.setEnabled(newValue instanceof Boolean && ((Boolean) newValue).booleanValue());
        } else {
            String line;
            if (key.equals("Name")) {
                // A null or non-String name shows as empty text.
                line = newValue instanceof String ? (String) newValue : "";
                button.setText(line);
            } else if (key.equals("Selected")) {
                button.setSelected(newValue instanceof Boolean && ((Boolean) newValue).booleanValue());
            } else if (key.equals("Selectable")) {
                // The component type was chosen from the selectable flag when it was built, so a
                // later switch can't be reflected; PropertyBinding.propertyChange catches and logs
                // this exception.
                throw new SyncException("The Selectable option must not be switched after having created components from the action!");
            } else if (key.equals("ShortDescription")) {
                line = newValue instanceof String ? (String) newValue : "";
                button.setToolTipText(line);
            }
        }

    }
}
