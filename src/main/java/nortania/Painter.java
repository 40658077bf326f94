/*
 * Draws one item onto a ScaledGraphics, in units that it turns into pixels.
 */
package nortania;

public interface Painter {
    void paint(final ScaledGraphics aGraphics);
}
