/*
 * Paints tool tips that show either an HTML rendering of the tip text, or plain text followed by a
 * keyboard shortcut in a smaller font taken from the owning ActionButton's custom action.
 * installUI sets colors, border and the HTML renderer, and reads the shortcut font, delimiter and
 * hide flag from UIManager. paint and getPreferredSize read those fields, so they depend on
 * installUI having run first. A single ToolTipChangeListener, shared by every tip, refreshes the
 * renderer or border when a tip changes. Plain-text layout uses a 3 px lead-in and a 12 px gap
 * before the shortcut, and getPreferredSize adds the same amounts so the painted text fits.
 */
package nortania;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ToolTipUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.View;

/**
 * TooltipUI, that supports both HTML text and accelerator key hints.
 */
public final class AcceleratorToolTipUI extends ToolTipUI {

  /**
   * createUI hands out this one object for every tool tip, so the instance fields below are shared
   * by all tips that use this UI.
   */
  private static final AcceleratorToolTipUI INSTANCE = new AcceleratorToolTipUI();
  /**
   * Created on the first installUI and reused by every later install.
   */
  private static PropertyChangeListener sharedListener;

  /** Font used for painting accelerator's text. */
  private Font subTextFont;

  /** String used to separate accelerator keys. */
  private String acceleratorDelimiter;

  /** Flag, that allows to hide accelerator text. */
  private boolean hideAccelerator;

  /** Listener, used for detecting the changes in a tooltip component. */
  private PropertyChangeListener listener;

  public static ComponentUI createUI(JComponent c) {
	return INSTANCE;
  }

  public final void installUI(JComponent c) {
	JToolTip tip = (JToolTip) c;
	LookAndFeel.installColorsAndFont(tip, "ToolTip.background", "ToolTip.foreground",
		"ToolTip.font");
	updateBorderAndColors(tip);
	// Stores an HTML View as a client property under BasicHTML.propertyKey, or null for non-HTML
	// text; getHtmlView reads it back, and a non-null view switches painting and sizing to the
	// HTML path.
	BasicHTML.updateRenderer(tip, tip.getTipText());
	if (sharedListener == null) {
	  sharedListener = new ToolTipChangeListener();
	}
	listener = sharedListener;
	tip.addPropertyChangeListener(listener);
	subTextFont = MetalLookAndFeel.getSubTextFont();
	// The delimiter falls back to "-" when the look and feel does not define
	// MenuItem.acceleratorDelimiter.
	acceleratorDelimiter = UIManager.getString("MenuItem.acceleratorDelimiter");
	if (acceleratorDelimiter == null) {
	  acceleratorDelimiter = "-";
	}
	Boolean b = (Boolean) UIManager.get("ToolTip.hideAccelerator");
	// The shortcut is hidden only when the key holds Boolean.TRUE; a missing key shows it.
	hideAccelerator = ((b != null) && b.booleanValue());
  }

  public final void uninstallUI(JComponent c) {
	LookAndFeel.uninstallBorder(c);
	// Empty text is not HTML, so this clears the stored HTML view before the listener is removed.
	BasicHTML.updateRenderer(c, "");
	c.removePropertyChangeListener(listener);
	listener = null;
  }

  public final void paint(Graphics g, JComponent c) {
	JToolTip tip = (JToolTip) c;
	Font font = tip.getFont();
	Dimension size = tip.getSize();
	g.setColor(tip.getBackground());
	// The whole component is filled first, because text is drawn later without its own background.
	g.fillRect(0, 0, size.width, size.height);
	g.setColor(tip.getForeground());
	g.setFont(font);
	String tipText = tip.getTipText();
	tipText = Strings.trimToEmpty(tipText);
	Insets insets = tip.getInsets();
	Rectangle textRect = new Rectangle(insets.left, insets.top,
		   size.width - (insets.left+ insets.right),
		   size.height - (insets.top + insets.bottom));
	// HTML tips are drawn entirely by the view inside the insets and never show the shortcut text.
	View htmlView = getHtmlView(tip);
	if (htmlView != null) {
	  htmlView.paint(g, textRect);
	  return;
	}
	FontMetrics metrics = tip.getFontMetrics(font);
	int textX = textRect.x + 3;
	// Adding the ascent places the top of the glyphs at the top inset, because drawString takes a
	// baseline y.
	int textY = textRect.y + metrics.getAscent();
	g.drawString(tipText, textX, textY);
	String accText = getAcceleratorText(tip);
	if (accText != null) {
	  int tipTextWidth = metrics.stringWidth(tipText);
	  g.setFont(subTextFont);
	  // The shortcut starts after the tip text plus a 12 px gap and shares its baseline; e.g. with
	  // a left inset of 1 and 40 px of tip text, the text starts at x=4 and the shortcut at x=56.
	  textX += tipTextWidth;
	  textX += 12;
	  g.drawString(accText, textX, textY);
	}
  }

  public final Dimension getPreferredSize(JComponent c) {
	JToolTip tip = (JToolTip) c;
	Dimension dimension;
	Insets insets = tip.getInsets();
	dimension = new Dimension(insets.left + insets.right, insets.top + insets.bottom);
	String tipText = tip.getTipText();
	tipText = Strings.trimToEmpty(tipText);
	// Null or blank text yields just the insets, so an empty tip has no content area.
	if (tipText.length() > 0) {
	  View htmlView = getHtmlView(tip);
	  if (htmlView != null){
		dimension.width += (int) htmlView.getPreferredSpan(View.X_AXIS);
		dimension.height += (int) htmlView.getPreferredSpan(View.Y_AXIS);
	  }
	  else {
		FontMetrics metrics = tip.getFontMetrics(tip.getFont());
		// The extra 6 px covers the 3 px lead-in used by paint plus a matching margin on the
		// right.
		dimension.width += metrics.stringWidth(tipText) + 6;
		dimension.height += metrics.getHeight();
		String accText = getAcceleratorText(tip);
		if (accText != null) {
		  metrics = tip.getFontMetrics(subTextFont);
		  // Only width grows for the shortcut: its own width plus the 12 px gap; height stays that
		  // of the main font.
		  dimension.width += metrics.stringWidth(accText) + 12;
		}
	  }
	}
	return dimension;
  }

  public final Dimension getMinimumSize(JComponent c) {
	JToolTip tip = (JToolTip) c;
	Dimension d = getPreferredSize(tip);
	View htmlView = getHtmlView(tip);
	if (htmlView != null) {
	  // The width shrinks by the difference between the view's preferred and minimum spans; the
	  // compound assignment narrows the float result to int.
	  d.width -= htmlView.getPreferredSpan(View.X_AXIS) - htmlView.getMinimumSpan(View.X_AXIS);
	}
	return d;
  }

  public final Dimension getMaximumSize(JComponent c) {
	JToolTip tip = (JToolTip) c;
	Dimension d = getPreferredSize(tip);
	View htmlView = getHtmlView(tip);
	if (htmlView != null) {
	  // The width grows by the difference between the maximum and preferred spans; non-HTML tips
	  // keep their preferred size.
	  d.width += htmlView.getMaximumSpan(View.X_AXIS) - htmlView.getPreferredSpan(View.X_AXIS);
	}
	return d;
  }

  private static View getHtmlView(JToolTip tip) {
	return (View) tip.getClientProperty(BasicHTML.propertyKey);
  }

  /**
   * Returns null when shortcuts are hidden, when the tip's owner is not an ActionButton, or when
   * its action has no keystroke. Otherwise it combines the modifier text and the key text with
   * acceleratorDelimiter through Strings.joinNonEmpty. With no modifiers, getKeyModifiersText
   * returns an empty string.
   */
  private String getAcceleratorText(JToolTip tip) {
	String accelText = null;
	if ((tip != null) && !hideAccelerator) {
	  JComponent c = tip.getComponent();
	  if (c instanceof ActionButton) {
		ActionButton button = (ActionButton) c;
		KeyStroke keyStroke = ObjectWriter.getAccelerator(button.getCustomAction());
		if (keyStroke != null) {
		  accelText = KeyEvent.getKeyModifiersText(keyStroke.getModifiers());
		  accelText = Strings.joinNonEmpty(accelText, acceleratorDelimiter,
			  KeyEvent.getKeyText(keyStroke.getKeyCode()));
		}
	  }
	}
	return accelText;
  }

  /**
   * Enabled or ownerless tips get the normal ToolTip border and colors. Tips over a disabled
   * component use the Inactive border and colors only when the look and feel defines them, and
   * otherwise fall back to the normal keys. installColors replaces only colors that are null or
   * UIResource values.
   */
  static void updateBorderAndColors(JComponent c) {
	JComponent owner = ((JToolTip) c).getComponent();
	if ((owner == null) || owner.isEnabled()) {
      LookAndFeel.installBorder(c, "ToolTip.border");
      LookAndFeel.installColors(c, "ToolTip.background", "ToolTip.foreground");
	}
	else {
      if (UIManager.getBorder("ToolTip.borderInactive") != null) {
        LookAndFeel.installBorder(c, "ToolTip.borderInactive");
      }
	  else {
		LookAndFeel.installBorder(c, "ToolTip.border");
	  }
	  if (UIManager.getColor("ToolTip.backgroundInactive") != null) {
        LookAndFeel.installColors(c, "ToolTip.backgroundInactive", "ToolTip.foregroundInactive");
	  }
	  else {
        LookAndFeel.installColors(c, "ToolTip.background", "ToolTip.foreground");
	  }
	}
  }
}
