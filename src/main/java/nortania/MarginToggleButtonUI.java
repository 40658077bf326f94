/*
 * Toggle-button UI that paints the SmartButtonUI background, draws no pressed highlight, and
 * handles input with a CheckBoxButtonListener. It also attaches a MarginUpdateListener so the
 * button margin follows its icon and text.
 */
package nortania;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalToggleButtonUI;

public class MarginToggleButtonUI extends MetalToggleButtonUI {

  /**
   * One instance serves every button, so the same marginListener object is added to and removed
   * from each of them.
   */
  private static final MarginToggleButtonUI INSTANCE = new MarginToggleButtonUI();

  public static ComponentUI createUI(JComponent c) {
	return INSTANCE;
  }

  private final PropertyChangeListener marginListener = new MarginUpdateListener(this);

  protected void installListeners(AbstractButton b) {
    super.installListeners(b);
	b.addPropertyChangeListener(marginListener);
  }

  protected void uninstallListeners(AbstractButton b) {
	// The margin listener is removed before the superclass listeners, mirroring the order in
	// installListeners.
	b.removePropertyChangeListener(marginListener);
	super.uninstallListeners(b);
  }

  protected BasicButtonListener createButtonListener(AbstractButton b) {
	return new CheckBoxButtonListener(b);
  }

  protected void paintButtonPressed(Graphics g, AbstractButton b) {
	// no pressed highlight
  }

  public void paint(Graphics g, JComponent c) {
	// The custom background goes down first, so the Metal painting in super.paint draws the icon
	// and text on top of it.
	SmartButtonUI.paintBackground((AbstractButton) c, (Graphics2D) g, getPropertyPrefix());
	super.paint(g, c);
  }
}
