/*
 * Basic text field UI whose preferred width is one pixel wider than the basic computation.
 * createUI returns a new instance for each component.
 */
package nortania;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;

public final class PaddedTextFieldUI extends BasicTextFieldUI
{
    public static ComponentUI createUI(JComponent component)
    {
        return new PaddedTextFieldUI();
    }

    @Override
    public final Dimension getPreferredSize(JComponent component)
    {
        Dimension size = super.getPreferredSize(component);
        size.width += 1;
        return size;
    }
    
}
