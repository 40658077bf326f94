/*
 * Resets a button's margin from UIManager whenever its icon or text property changes.
 */
package nortania;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.UIManager;

final class MarginUpdateListener implements PropertyChangeListener {

  MarginUpdateListener(MarginToggleButtonUI ui) {
	//no-op
  }

  public final void propertyChange(PropertyChangeEvent e) {
	Object source = e.getSource();
	if (!(source instanceof AbstractButton)) {
	  return;
	}

	String propName = e.getPropertyName();
	if (!"icon".equals(propName) && !"text".equals(propName)) {
	  return;
	}

	boolean miniButton = false;
	AbstractButton b = (AbstractButton) source;
	Icon icon = b.getIcon();
	// A button counts as mini only when it has an icon shorter than 24 px and Strings.isEmpty
	// reports its text empty. E.g. a 16 px icon with no label picks Button.margin.mini, and the
	// same icon with a label picks Button.margin.
	if ((icon != null) && (icon.getIconHeight() < 24) &&
		Strings.isEmpty(b.getText())) {
	  miniButton = true;
	}

	String key = miniButton ? "Button.margin.mini" : "Button.margin";
	Insets margin = UIManager.getInsets(key);
	b.setMargin(margin);
  }
}
