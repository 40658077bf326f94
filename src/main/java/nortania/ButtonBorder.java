/*
 * Builds Swing button borders from a strip of eight 11-by-11 cells, painted once with Metal theme
 * colours when the border is constructed. The private constructor paints each cell by clipping to
 * it and then moving the origin 11 pixels right, and it hands the finished strip to an
 * ImageBorder. At paint time, paintBorder reads the button model and picks one or more cell
 * indices. paintStateIcon then asks the ImageBorder to draw each chosen cell over the given
 * bounds, in order, so later cells cover earlier ones. getBorder wraps one instance between an
 * outer empty border and an inner margin border, and caches the result for every caller.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;

final class ButtonBorder implements Border, UIResource
{
    /**
     * getBorderInsets returns this same object on every call, so callers must not modify it; it
     * reserves 3 pixels on each side.
     */
    private static final Insets MARGINS = new Insets(3, 3, 3, 3);
    
    /**
     * Built on the first getBorder call and handed to every later caller.
     */
    private static Border cachedBorder;

    public static Border getBorder()
    {
        if (cachedBorder == null)
        {
            // Outermost layer. A right inset of -1 makes the layers inside one pixel wider than
            // the component: an 80-pixel-wide button gives them 81 pixels.
            Border fill = new EmptyBorder(0, 0, 0, -1);
            Border border = new ButtonBorder();
            // Innermost layer. It adds the button's own margin inside the drawn frame.
            Border padding = new BasicBorders.MarginBorder();
            // From outside in, the layers are fill, ButtonBorder and padding. The UIResource
            // wrapper marks the border as installed by the look and feel, so Swing may replace it
            // when the look and feel changes.
            cachedBorder = new BorderUIResource.CompoundBorderUIResource(new CompoundBorder(fill, border), padding);
        }
        return cachedBorder;
    }

    /**
     * Strip of eight cells; paintStateIcon reads cell n from horizontal offset width * n.
     */
    private final ImageBorder buttonImages;
    /**
     * Size of one cell. The strip is width * 8 = 88 pixels wide.
     */
    private final int width = 11, height = 11;
    
    private ButtonBorder()
    {
        // An ARGB image starts fully transparent, so any pixel a cell leaves untouched stays
        // see-through.
        BufferedImage surface = new BufferedImage(width * 8, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = surface.createGraphics();
        try
        {
            // Cell 0, the enabled resting look: a dark frame plus a small two-colour bevel.
            clipCell(g);
            g.setColor(MetalLookAndFeel.getControlDarkShadow());
            ObjectReader.drawRoundedFrame(g, 1, 1, 9, 9, 2, true);
            paintSmallBevel(g,
                GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 1.0, 1.2),
                GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 1.0, 0.8));
                
            // Each translate adds 11 to the origin, so block k draws at x = 11k. Cell 1 is cell 0
            // with a four-tone bevel on top, and is used while the button is pressed.
            g.translate(width, 0);
            clipCell(g);
            g.setColor(MetalLookAndFeel.getControlDarkShadow());
            ObjectReader.drawRoundedFrame(g, 1, 1, 9, 9, 2, true);
            paintSmallBevel(g,
                GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 1.0, 1.2),
                GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 1.0, 0.8));
            paintFourToneBevel(g,
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 1.0, 0.8), 80),
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 1.0, 0.8), 60),
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 1.0, 1.2), 80),
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 1.0, 1.2), 120));

            // Cells 2 and 3 are plain lighter frames. Cell 2 is used for disabled buttons and cell
            // 3 for selected rollover buttons.
            g.translate(width, 0);
            clipCell(g);
            g.setColor(MetalLookAndFeel.getControlShadow());
            ObjectReader.drawRoundedFrame(g, 1, 1, 9, 9, 2, true);

            g.translate(width, 0);
            clipCell(g);
            g.setColor(MetalLookAndFeel.getControlShadow());
            ObjectReader.drawRoundedFrame(g, 1, 1, 9, 9, 2, true);
            
            // Cell 4, for an armed rollover button: a lighter frame with a highlight-over-shadow
            // bevel.
            g.translate(width, 0);
            clipCell(g);
            g.setColor(MetalLookAndFeel.getControlShadow());
            ObjectReader.drawRoundedFrame(g, 1, 1, 9, 9, 2, true);
            paintFourToneBevel(g,
                GraphicsUtil.withAlpha(MetalLookAndFeel.getControlHighlight(), 120),
                GraphicsUtil.withAlpha(MetalLookAndFeel.getControlHighlight(), 80),
                GraphicsUtil.withAlpha(MetalLookAndFeel.getControlShadow(), 40),
                GraphicsUtil.withAlpha(MetalLookAndFeel.getControlShadow(), 60));

            // Cells 5 to 7 have no frame, only a bevel, and paintBorder draws them over cell 0.
            // Cell 5 is the resting overlay.
            g.translate(width, 0);
            clipCell(g);

            paintFourToneBevel(g,
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 1.0, 1.2), 120),
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 1.0, 1.2), 80),
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 1.0, 0.8), 60),
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getControl(), 1.0, 0.8), 80));
            
            // Cell 6 is drawn over cell 0 for a default button and uses primary control shadow
            // colours.
            g.translate(width, 0);
            clipCell(g);
            paintFourToneBevel(g,
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getPrimaryControlShadow(), 1.0, 1.2), 100),
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getPrimaryControlShadow(), 1.0, 1.2), 120),
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getPrimaryControlShadow(), 1.2, 0.8), 120),
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getPrimaryControlShadow(), 1.2, 0.8), 100));

            // Cell 7 is the armed overlay and uses primary control colours.
            g.translate(width, 0);
            clipCell(g);
            paintFourToneBevel(g,
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getPrimaryControl(), 1.0, 1.2), 100),
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getPrimaryControl(), 1.0, 1.2), 120),
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getPrimaryControl(), 1.2, 0.8), 120),
                GraphicsUtil.withAlpha(GraphicsUtil.adjustColor(MetalLookAndFeel.getPrimaryControl(), 1.2, 0.8), 100));
        }
        finally
        {
            // Disposed in finally so the graphics context is released even if a draw call throws.
            g.dispose();
        }

        // If the system property q.metal.button.border.save is true, the strip is written as
        // metal.button.border.png in the working directory. A write failure is ignored and the
        // border is still built.
        if (Boolean.getBoolean("q.metal.button.border.save"))
        {
            try
            {
                ImageIO.write(surface, "png", new File("metal.button.border.png"));
            }
            catch (IOException ignore)
            {
            }
        }

        // Created only after dispose, so the ImageBorder receives the finished strip.
        buttonImages = new ImageBorder(surface, width, height, 5, 5);
    }
    
    public final void paintBorder(Component component, Graphics graphics, int x, int y, int w, int h)
    {
        // The cast is unchecked, so this border works only on AbstractButton components.
        AbstractButton button = (AbstractButton) component;
        ButtonModel model = button.getModel();
        if (model.isEnabled())
        {
            // Pressed-and-armed is checked first and draws only cell 1.
            if (model.isPressed() && model.isArmed())
            {
                paintStateIcon(graphics, button, 1, x, y, w, h);
                return;
            }

            // A rollover button draws nothing at rest. It draws cell 4 when hovered and armed,
            // otherwise cell 3, and that only when selected.
            if (button.isRolloverEnabled())
            {
                if (model.isRollover() && model.isArmed())
                {
                    paintStateIcon(graphics, button, 4, x, y, w, h);
                }
                else if (model.isSelected())
                {
                    paintStateIcon(graphics, button, 3, x, y, w, h);
                }
            }
            else if (button instanceof JButton && ((JButton) button).isDefaultButton())
            {
                // A default button puts cell 6 over cell 0, then adds cell 7 on top when armed.
                paintStateIcon(graphics, button, 0, x, y, w, h);
                paintStateIcon(graphics, button, 6, x, y, w, h);
                if (model.isArmed())
                {
                    paintStateIcon(graphics, button, 7, x, y, w, h);
                }
            }
            else
            {
                // An ordinary button gets cell 0 plus one overlay: cell 7 when armed, cell 5
                // otherwise.
                paintStateIcon(graphics, button, 0, x, y, w, h);
                if (model.isArmed())
                {
                    paintStateIcon(graphics, button, 7, x, y, w, h);
                }
                else
                {
                    paintStateIcon(graphics, button, 5, x, y, w, h);
                }
            }
        }
        else if (model.isSelected() || !button.isRolloverEnabled())
        {
            // Disabled: cell 2 for a selected or non-rollover button. A disabled, unselected
            // rollover button gets no border at all.
            paintStateIcon(graphics, button, 2, x, y, w, h);
        }
    }

    public final boolean isBorderOpaque()
    {
        // The strip keeps transparent pixels, so whatever lies behind the border must be painted
        // first.
        return false;
    }

    public final Insets getBorderInsets(Component component)
    {
        return MARGINS;
    }
    
    private void clipCell(Graphics2D g)
    {
        // The clip is set in translated coordinates, so it always covers the current cell and
        // stops strokes from spilling into a neighbouring cell.
        g.setClip(new Rectangle(0, 0, width, height));
    }

    private void paintStateIcon(Graphics g, Component component, int n, int x, int y, int w, int h)
    {
        // Shifting to (x, y) lets the ImageBorder work from the origin. The finally block restores
        // the offset, so later painting on the same Graphics is not displaced.
        g.translate(x, y);
        try
        {
            // width * n selects the cell; for example, n = 6 reads from x = 66.
            buttonImages.paintBorder(g, width * n, 0, w, h, component);
        }
        finally
        {
            g.translate(-x, -y);
        }
    }

    private void paintSmallBevel(Graphics2D g, Color highlight, Color shadow)
    {
        // The two passes start at (1,1) and (0,0). The shadow pass is drawn second, so it covers
        // the highlight wherever they meet.
        g.setColor(GraphicsUtil.withAlpha(highlight, 80));
        ObjectReader.drawSunkenFrame(g, 1, 1, 10, 10, 2);
        g.setColor(GraphicsUtil.withAlpha(shadow, 60));
        ObjectReader.drawRaisedFrame(g, 0, 0, 9, 9, 2);
    }

    private void paintFourToneBevel(Graphics2D g, Color topLeft, Color inset, Color bottomRight, Color outset)
    {
        // Four nested frames are drawn in a fixed order. Where they overlap, the later colour
        // covers the earlier one, so outset, drawn last, shows on shared pixels.
        g.setColor(topLeft);
        ObjectReader.drawRaisedFrame(g, 2, 2, 8, 8, 1);
        g.setColor(inset);
        ObjectReader.drawRaisedFrame(g, 3, 3, 6, 6, 0);
        g.setColor(bottomRight);
        ObjectReader.drawSunkenFrame(g, 4, 4, 7, 7, 0);
        g.setColor(outset);
        ObjectReader.drawSunkenFrame(g, 2, 2, 8, 8, 1);
    }
}
