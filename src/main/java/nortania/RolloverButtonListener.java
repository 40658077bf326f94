/*
 * Container listener that turns on rollover for each AbstractButton added to the container it is
 * registered on, and ignores other children.
 */
package nortania;

import java.awt.Component;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

import javax.swing.AbstractButton;

final class RolloverButtonListener extends ContainerAdapter {

  RolloverButtonListener(RolloverToolBarUI toolUI) {
	//no-op
  }

  public final void componentAdded(ContainerEvent evt) {
	Component c = evt.getChild();
	if (c instanceof AbstractButton) {
	  AbstractButton b = (AbstractButton) c;
	  b.setRolloverEnabled(true);
	}
  }
}
