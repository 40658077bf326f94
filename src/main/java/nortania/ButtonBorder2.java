/*
 * Single shared button border that draws thin edges in colours mixed from the theme's control,
 * shadow and highlight values. The colours are read on every paint, so theme changes show without
 * a new instance. It fills nothing, hence isBorderOpaque returns false.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

final class ButtonBorder2 implements Border {

    private static final Border instance = new ButtonBorder2();

    public static Border getInstance() {
        return instance;
    }

    private ButtonBorder2() {
    }

    @Override
    public final boolean isBorderOpaque() {
        return false;
    }

    @Override
    public final void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
        ColorUIResource control = ThemeLookAndFeel.getControl();
        ColorUIResource controlShadow = ThemeLookAndFeel.getControlShadow();
        ColorUIResource controlHighlight = ThemeLookAndFeel.getControlHighlight();

        Color lightGrey = GraphicsUtil.blend(controlHighlight, control, 0.8D);
        Color greyOut = GraphicsUtil.blend(controlShadow, control, 0.80D);
        // Only the bottom edge shows the disabled state; the other strokes keep their theme mix.
        Color blackOut = component.isEnabled()?controlShadow:ThemeLookAndFeel.getControlDisabled();
        Color blackIn = GraphicsUtil.blend(controlShadow, control, 0.5D);

        g.setColor(lightGrey);
        GraphicsUtil.drawHorizontalLine(g, x, y, width - 1);

        g.setColor(greyOut);
        GraphicsUtil.drawHorizontalLine(g, x, y+height-2, width);

        g.setColor(blackOut);
        GraphicsUtil.drawHorizontalLine(g, x, y+height-1, width);

        g.setColor(blackIn);
        GraphicsUtil.drawVerticalLine(g, x+width-1, y, height-1);
    }

    @Override
    public final Insets getBorderInsets(Component component) {
        // One pixel on top and two at the bottom make room for the drawn lines, with extra
        // horizontal padding.
        return new Insets(1, 3, 2, 4);
    }
}
