package nortania;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import javax.swing.plaf.basic.BasicTextUI;

/**
 * Caret for {@link EditorTextArea}.
 *
 */
final class EditorCaret extends BasicTextUI.BasicCaret {

    /**
     * The UI argument is not used.
     */
    EditorCaret(final EditorUI instance) {
    }

    public void focusGained(final FocusEvent e) {
        // A disabled component neither shows the caret nor the selection.
        if (!getComponent().isEnabled()) {
            // we are disabled
            return;
        }

        setVisible(true);
        setSelectionVisible(true);
    }

    protected void adjustVisibility(Rectangle nloc) {
        EditorTextArea component;
        if ((component = (EditorTextArea) getComponent()).isProcessingKey()) {
            // for keyboard-initiated moves, pad the rectangle on all sides by a sixth of the visible area
            // so that some surrounding text is scrolled into view as well
            final Rectangle visible = component.getVisibleRect();
            final Dimension size = component.getSize();
            // With a visible width of 600, the rectangle grows by 100 on each side.
            final int offsetX = visible.width / 6;
            final int offsetY = visible.height / 6;
            // Clamped to the component, with the origin kept at 0 or more.
            nloc = new Rectangle(
                Math.max(0, nloc.x - offsetX), Math.max(0, nloc.y - offsetY),
                Math.min(size.width, nloc.width + offsetX * 2), Math.min(
                    size.height, nloc.height + offsetY * 2));
        }

        super.adjustVisibility(nloc);
    }
}
