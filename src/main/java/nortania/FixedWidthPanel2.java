/*
 * Panel whose preferred, minimum and maximum sizes all report the width given at construction,
 * while each height comes from JPanel's own computation.
 */
package nortania;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class FixedWidthPanel2 extends JPanel
{
    private int width;

    FixedWidthPanel2(HtmlPanel outer, LayoutManager layoutManager, int width)
    {
        super(layoutManager);
        this.width = width;
    }

    @Override
    public final Dimension getPreferredSize()
    {
        // The computed height is kept, so content laid out at this width decides how tall the
        // panel is.
        Dimension size = super.getPreferredSize();
        size.width = width;
        return size;
    }

    @Override
    public final Dimension getMinimumSize()
    {
        Dimension size = super.getMinimumSize();
        size.width = width;
        return size;
    }

    @Override
    public final Dimension getMaximumSize()
    {
        Dimension size = super.getMaximumSize();
        size.width = width;
        return size;
    }

}
