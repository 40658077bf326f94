/*
 * Paints a soft black drop shadow 5 pixels thick along the bottom and right edges of a component.
 * One shared instance precomputes an 11-by-11 alpha-only image whose shaded L-shaped region holds
 * end, edge and corner pieces, and paintBorder copies or stretches slices of it. If the component
 * has images stored under ShadowPopupFactory's two client-property keys, those are drawn first at
 * the bottom and right strips.
 */
package nortania;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;

final class ShadowBorder2 extends AbstractBorder {
	private static final ShadowBorder2 INSTANCE = new ShadowBorder2();
	
	public static ShadowBorder2 getInstance() {
		return INSTANCE;
	}
	
	private final Image shadowImage;

    private ShadowBorder2()
    {
        BufferedImage image = new BufferedImage(11, 11, BufferedImage.TYPE_INT_ARGB);

        int[][] alphas = new int[][] {
        	{113, 84, 43, 14, 3},
        	{100, 75, 38, 13, 2},
        	{ 75, 56, 28,  9, 2},
        	{ 38, 28, 14,  5, 1},
        	{ 13,  9,  5,  2, 1},
        	{  2,  2,  1,  1, 0}
        };
        
        for (int y = 0; y < 11; y++)
        {
            for (int x = 0; x < 11; x++)
            {
                int pixel = 0;

                // Pixels with both x and y below 6 stay transparent; the rest form the shaded L.
                if (x >= 6 || y >= 6)
                {
                	int dx, dy;

                    // dy always ends up holding the larger coordinate. This mirrors the image
                    // across its diagonal, so the bottom and right arms get matching values.
                    if (y > x)
                    {
                        dx = x;
                        dy = y;
                    }
                    else
                    {
                        dx = y;
                        dy = x;
                    }

                    // After offsetting, negative values are reflected. For x = 3, y = 10: dx = 3 -
                    // 5 = -2, reflected to 1, and dy = 10 - 6 = 4. This keeps dx in 0..5 and dy in
                    // 0..4, matching the table's 6 rows of 5.
                    dx -= 5; dy -= 6;
                    if (dx < 0) dx = -1 - dx;
                    if (dy < 0) dy = -1 - dy;
                    // Only the alpha byte is set. The colour channels are zero, so the shadow is
                    // black.
                    pixel = alphas[dx][dy] << 24;
                }

                image.setRGB(x, y, pixel);
            }
        }

        shadowImage = image;
    }
    
    @Override
    public final void paintBorder(Component component, Graphics graphics, int x, int y, int w, int h)
    {
    	JComponent jc = (JComponent) component;
    	Image image;
    	
    	if ((image = (Image) jc.getClientProperty(ShadowPopupFactory.TOP_SHADOW_KEY)) != null)
        {
    		// Drawn 5 pixels above the bottom edge, under the bottom strip.
    		graphics.drawImage(image, x, y + h - 5, jc);
        }
    	if ((image = (Image) jc.getClientProperty(ShadowPopupFactory.RIGHT_SHADOW_KEY)) != null)
        {
    		graphics.drawImage(image, x + w - 5, y, jc);
        }
    	
    	// Bottom-left end: source rows 6-11 and columns 0-5, copied into a 5-by-5 square starting
    	// 5 pixels in from the left.
    	graphics.drawImage(shadowImage, x + 5, y + h - 5, x + 10, y + h, 0, 6, 5, 11, null, jc);
    	// Bottom edge: the one-pixel source column at x = 5, stretched from x + 10 to x + w - 5.
    	graphics.drawImage(shadowImage, x + 10, y + h - 5, x + w - 5, y + h, 5, 6, 6, 11, null, jc);
    	// Right-hand top end: source columns 6-11 and rows 0-5, placed 5 pixels below the top.
    	graphics.drawImage(shadowImage, x + w - 5, y + 5, x + w, y + 10, 6, 0, 11, 5, null, jc);
    	// Right edge: the one-pixel source row at y = 5, stretched from y + 10 to y + h - 5.
    	graphics.drawImage(shadowImage, x + w - 5, y + 10, x + w, y + h - 5, 6, 5, 11, 6, null, jc);
    	// Bottom-right corner, copied unscaled.
    	graphics.drawImage(shadowImage, x + w - 5, y + h - 5, x + w, y + h, 6, 6, 11, 11, null, jc);
    }

	@Override
	public final Insets getBorderInsets(Component c) {
		// Only the bottom and right sides reserve space, matching the 5-pixel shadow.
		return new Insets(0, 0, 5, 5);
	}
    
	@Override
	public final Insets getBorderInsets(Component c, Insets borderInsets) {
		// Overwrites the caller's Insets with the same values and returns that object.
		borderInsets.left = 0;
		borderInsets.top = 0;
		borderInsets.right = 5;
		borderInsets.bottom = 5;
		return borderInsets;
	}

}
