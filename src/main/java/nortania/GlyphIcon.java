/*
 * Base for 9-by-9 icons that draw a small glyph over a pre-rendered backdrop. Each instance's
 * constructor renders a faint grey gradient, from shade one at the top-left to shade two at the
 * bottom-right, framed by a translucent black outline. paintIcon first fills a 9-by-9 square,
 * minus its four corner pixels, with the component's background. It then draws the backdrop on
 * top, picks controlText or controlShadow by enabled state, and lets the subclass paint the glyph
 * in that colour.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.UIManager;

abstract class GlyphIcon implements Icon
{
    private final BufferedImage image;

    protected abstract void paintGlyph(Graphics2D g);

    protected GlyphIcon(int one, int two)
    {
        image = new BufferedImage(9, 9, BufferedImage.TYPE_INT_ARGB);
        
        Graphics2D g = image.createGraphics();
        try
        {
            int topAlpha = 30;
            Color top = new Color(one, one, one, topAlpha);
            int bottomAlpha = 30;
            Color bottom = new Color(two, two, two, bottomAlpha);
            // The gradient runs diagonally from (1,1) to (7,7) and covers the 7-by-7 interior.
            GradientPaint gradient = new GradientPaint(1, 1, top, 7, 7, bottom);
            g.setPaint(gradient);
            g.fillRect(1, 1, 7, 7);
            
            // Outline drawn in black at alpha 80.
            g.setColor(new Color(0, 0, 0, 80));
            GraphicsUtil.drawHorizontalLine((Graphics) g, 1, 0, 7);
            GraphicsUtil.drawHorizontalLine((Graphics) g, 1, 8, 7);
            GraphicsUtil.drawVerticalLine(g, 0, 1, 7);
            GraphicsUtil.drawVerticalLine(g, 8, 1, 7);
        }
        finally
        {
            g.dispose();
        }
    }    
    
    public void paintIcon(Component component, Graphics g, int x, int y)
    {
        Graphics2D g2d = (Graphics2D)g;
        g2d.translate(x, y);
        try
        {
	        if (component.getBackground() != null)
	        {
	            g2d.setColor(component.getBackground());
	        }
	        else
	        {
	            g2d.setColor(Color.WHITE);
	        }
	
	        // The three rectangles cover the 9-by-9 square except its four corner pixels.
	        g2d.fillRect(1, 0, 7, 1);
	        g2d.fillRect(0, 1, 9, 7);
	        g2d.fillRect(1, 8, 7, 1);
	        
	        // The cached backdrop is drawn over the background fill.
	        g2d.drawImage(image, 0, 0, component);
	        
	        if (component.isEnabled())
	        {
	            g2d.setColor(UIManager.getColor("controlText"));
	        }
	        else
	        {
	            g2d.setColor(UIManager.getColor("controlShadow"));
	        }
	        // Subclasses draw with the colour already set here.
	        paintGlyph(g2d);
    	}
    	finally
    	{
        	// Restores the translation even if a subclass throws.
        	g2d.translate(-x, -y);
    	}
    }
    
    public int getIconWidth()
    {
        return 9;
    }

    public int getIconHeight()
    {
        return 9;
    }
}
