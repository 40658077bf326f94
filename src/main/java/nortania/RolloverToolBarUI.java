/*
 * Metal tool bar UI. When JavaVersion.isJava15() is false, it uses ButtonBorder.getBorder() for
 * both rollover and non-rollover borders and uses RolloverButtonListener to enable rollover on
 * added buttons. Otherwise all three keep the Metal defaults.
 */
package nortania;

import java.awt.event.ContainerListener;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

public final class RolloverToolBarUI extends MetalToolBarUI {

  /**
   * A new instance is created per tool bar, unlike the shared UIs elsewhere.
   */
  public static ComponentUI createUI(JComponent x) {
    return new RolloverToolBarUI();
  }

  protected final Border createRolloverBorder() {
	if (!JavaVersion.isJava15()) {
	  return ButtonBorder.getBorder();
	}
	return super.createRolloverBorder();
  }

  protected final Border createNonRolloverBorder() {
	if (!JavaVersion.isJava15()) {
	  return ButtonBorder.getBorder();
	}
	return super.createNonRolloverBorder();
  }

  // Enables rollover on buttons added to the tool bar.
  protected final ContainerListener createContainerListener() {
	if (!JavaVersion.isJava15()) {
      return new RolloverButtonListener(this);
	}
	return super.createContainerListener();
  }
}
