/*
 * Resets a JButton's margin from UIManager whenever its icon or text changes. An icon-only button
 * whose icon is under 24 pixels tall gets Button.margin.mini, and any other button gets
 * Button.margin.
 */
package nortania;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

final class ButtonMarginListener implements PropertyChangeListener {

	/**
	 * The ui argument is not kept.
	 */
	ButtonMarginListener(SmartButtonUI ui)
    {
    }

    public final void propertyChange(PropertyChangeEvent e)
    {
        Object source = e.getSource();
        if (!(source instanceof JButton)) return;
        String property = e.getPropertyName();
        if ("icon".equals(property) || "text".equals(property))
        {
            JButton button = (JButton) source;
            Icon icon = button.getIcon();
            // A 16-pixel icon with empty text counts as mini; adding text or using a 32-pixel icon
            // switches back to the normal margin.
            boolean mini = icon != null && icon.getIconHeight() < 24 && Strings.isEmpty(button.getText());
            String key = mini ? "Button.margin.mini" : "Button.margin";
            button.setMargin(UIManager.getInsets(key));
        }
    }
}
