/*
 * Unfocusable, borderless text field holding the type-ahead pattern and receiving keys forwarded
 * by the popup. It decides which keys end the search and consumes those that should make the popup
 * search again.
 */
package nortania;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

final class SearchTextField extends JTextField {

    private final TypeAheadHandler owner;

    public SearchTextField(final TypeAheadHandler owner) {
        Log2.checkNotNull(owner);
        this.owner = owner;
        setFocusable(false);
        setBorder(null);
        setBackground(null);
        setMargin(null);
    }

    @Override
    public final Dimension getPreferredSize() {
        final Dimension d = super.getPreferredSize();
        // Widens the preferred size by ten pixels, which the popup picks up when it sizes itself.
        d.width += 10;
        return d;
    }

    @Override
    public final void processKeyEvent(final KeyEvent event) {
        int k = event.getKeyCode();
        // Backspace on an empty field is consumed without editing, so the popup searches again
        // with the same text.
        if (k == KeyEvent.VK_BACK_SPACE) {
            if (getDocument().getLength() == 0) {
                event.consume();
                return;
            }
        } else if (k == KeyEvent.VK_ENTER || k == KeyEvent.VK_ESCAPE || k == KeyEvent.VK_PAGE_DOWN
                || k == KeyEvent.VK_PAGE_UP || k == KeyEvent.VK_LEFT || k == KeyEvent.VK_RIGHT) {
            // Enter, Escape, paging and left or right arrows end the search; only Escape is
            // consumed, leaving the other keys unconsumed so no new search follows.
            owner.hidePopup();
            if (k == KeyEvent.VK_ESCAPE) {
                event.consume();
            }
            return;
        }
        super.processKeyEvent(event);
        // These keys are consumed after the field has handled them, which tells the popup to
        // search again or move to another match.
        if (k == KeyEvent.VK_BACK_SPACE || k == KeyEvent.VK_HOME || k == KeyEvent.VK_END
                || k == KeyEvent.VK_UP || k == KeyEvent.VK_DOWN) {
            event.consume();
        }
    }

}
