/*
 * Keeps tool tips in sync after property changes. Text, font or foreground changes rebuild the
 * HTML renderer from the current tip text. A change of owning component reapplies the active or
 * inactive border and colors when the tip uses AcceleratorToolTipUI.
 */
package nortania;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicHTML;

final class ToolTipChangeListener implements PropertyChangeListener {

  public final void propertyChange(PropertyChangeEvent e) {
	String property = e.getPropertyName();
	if ("tiptext".equals(property) || "font".equals(property) ||
		"foreground".equals(property)) {
	  // The cast assumes this listener is registered only on JToolTip sources.
	  JToolTip tip = (JToolTip) e.getSource();
	  String text = tip.getTipText();
	  BasicHTML.updateRenderer(tip, text);
	}
	else if ("component".equals(property)) {
	  JToolTip tip = (JToolTip) e.getSource();
	  if (tip.getUI() instanceof AcceleratorToolTipUI) {
		AcceleratorToolTipUI toolTipUI = (AcceleratorToolTipUI) tip.getUI();
		toolTipUI.updateBorderAndColors(tip);
	  }
	}
  }
}
