/*
 * Contract for a component UI that paints the background of the viewport showing its component.
 */
package nortania;

import java.awt.Graphics;

import javax.swing.JViewport;

public interface ViewportBackgroundPainter
{
    public void paintViewportBackground(Graphics g, JViewport viewport);
}
