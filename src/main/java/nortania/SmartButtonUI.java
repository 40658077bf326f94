package nortania;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.metal.MetalButtonUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.View;

/**
 * Metal-based button UI. It paints its own background fill before Metal paints text and icon,
 * suppresses Metal's pressed fill, draws a dotted focus ring and widens text-only buttons to at
 * least 85 pixels. It also attaches a ButtonMarginListener and a CheckBoxButtonListener to each
 * button. createUI returns one shared instance, so its single property listener is added to every
 * button using this UI.
 */
public class SmartButtonUI extends MetalButtonUI {

	private final static SmartButtonUI INSTANCE = new SmartButtonUI();

    public static ComponentUI createUI(JComponent component)
    {
        return INSTANCE;
    }

    /**
     * Chooses a fill from the model. Pressed-and-armed uses the UIManager colour named property +
     * "select". A selected button gets a control-derived colour, but only when enabled. An
     * enabled, unselected button gets the hover colour when armed but not pressed, or when
     * rollover is off. In every other case nothing is filled.
     */
    public static void paintBackground(AbstractButton button, Graphics2D g, String property)
    {
        if (button.isContentAreaFilled())
        {
            ButtonModel model = button.getModel();
            Dimension size = button.getSize();
            // Checked before selection, so a pressed toggle shows the select colour rather than
            // the selected fill.
            if (model.isArmed() && model.isPressed())
            {
                paintFill(UIManager.getColor(property + "select"), g, size);
            }
            else if (model.isSelected())
            {
                if (model.isEnabled())
                {
                    paintFill(GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 0.7, 1.3), g, size);
                }
            }
            else if (model.isEnabled())
            {
                if (model.isArmed() && !model.isPressed())
                {
                    paintFill(getHoverColor(), g, size);
                }
                else if (!button.isRolloverEnabled())
                {
                    // A non-rollover button gets the hover fill even when unarmed, so it is always
                    // filled while enabled.
                    paintFill(getHoverColor(), g, size);
                }
            }
        }
    }

    protected static Color getHoverColor()
    {
        return GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 0.5, 1.05);
    }
    
    /**
     * One listener shared by every button this UI serves.
     */
    private final PropertyChangeListener propertyListener;
    
    public SmartButtonUI() {
    	propertyListener = new ButtonMarginListener(this);
    }

    @Override
    protected void installListeners(AbstractButton b)
    {
        super.installListeners(b);
        // Added after the listeners installed by super; uninstallListeners removes it before
        // calling super, mirroring this order.
        b.addPropertyChangeListener(propertyListener);
    }
    
    @Override
    protected void uninstallListeners(AbstractButton b)
    {
        b.removePropertyChangeListener(propertyListener);
        super.uninstallListeners(b);
    }

    @Override
    protected BasicButtonListener createButtonListener(AbstractButton b)
    {
        // Each button gets its own CheckBoxButtonListener in place of the basic one.
        return new CheckBoxButtonListener(b);
    }

    @Override
    public Dimension getMinimumSize(JComponent c)
    {
        // For HTML text, the width shrinks by the gap between the view's preferred and minimum
        // span. Other buttons return the preferred size unchanged.
        Dimension d = getPreferredSize(c);
        View v = (View)c.getClientProperty( BasicHTML.propertyKey);
        if (v != null)
        {
            d.width -= (v.getPreferredSpan(View.X_AXIS) - v.getMinimumSpan(View.X_AXIS));
        }
        return d;
    }

    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        AbstractButton b = (AbstractButton) c;
        Dimension d = BasicGraphicsUtils.getPreferredButtonSize(b, b.getIconTextGap());
        
        String text = b.getText();
        // Text present and no icon means a width of at least 85: a 60-pixel preferred width
        // becomes 85, while 120 stays 120.
        boolean noTextIcon = (text != null && text.length() > 0 && b.getIcon() == null);
        if (noTextIcon)
        {
        	d.width = Math.max(d.width, 85);
        }
        
        return d;
    }

    @Override
    public Dimension getMaximumSize(JComponent c)
    {
        Dimension d = getPreferredSize(c);
        View v = (View) c.getClientProperty(BasicHTML.propertyKey);
        if (v != null)
        {
            // HTML views grow by the gap between their maximum and preferred span.
            d.width += (v.getMaximumSpan(View.X_AXIS) - v.getPreferredSpan(View.X_AXIS));
        }
        return d;
    }

    /**
     * Left empty so Metal paints no pressed fill; paintBackground already covers the pressed
     * state.
     */
    @Override
    protected void paintButtonPressed(Graphics g, AbstractButton b)
    {
    }

    @Override
    public void paint(Graphics g, JComponent c)
    {
        AbstractButton b = (AbstractButton) c;
        // The background goes first so the text, icon and focus ring painted by super land on top
        // of it.
        paintBackground(b, (Graphics2D) g, getPropertyPrefix());
        super.paint(g, c);
    }

    @Override
    protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect)
    {
        if (!b.isEnabled())
        {
            return;
        }

        paintFocusRing(g, b);
    }

    protected final void paintFocusRing(Graphics g, AbstractButton b)
    {
        // Repeats the enabled check so direct callers follow the same rule as paintFocus.
        if (!b.isEnabled()) return;

        g.setColor(getFocusColor());
        Dimension size = b.getSize();
        // Inset 3 pixels: for an 85-by-25 button, the ring starts at (3,3) with size 78 by 18.
        FocusPainter.drawDottedRect(g, 3, 3, size.width - 7, size.height - 7);
    }

    private static void paintFill(Color color, Graphics2D g, Dimension size)
    {
        g.setColor(color);
        // Leaves a one-pixel gap on every side: an 85-by-25 button is filled from (1,1) with size
        // 83 by 23.
        ObjectReader.fillBeveledRect(g, 1, 1, size.width - 2, size.height - 2, 2);
    }

}
