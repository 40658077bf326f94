/*
 * Something drawn on the overlay glass pane: its bounds in screen coordinates and a routine that
 * paints it.
 */
package nortania;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface Overlay {
    Rectangle getBounds();

    void paint(Graphics2D graphics2D);

}
