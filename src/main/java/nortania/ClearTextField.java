/*
 * Text field that holds the search box's controls. Its size comes from the AWT preferredSize() and
 * minimumSize() path, so JTextField's column-based sizing is bypassed.
 */
package nortania;

import java.awt.Dimension;

import javax.swing.JTextField;

final class ClearTextField extends JTextField {
    ClearTextField(SearchField searchField) {
    }

    @Override
    public Dimension getPreferredSize() {
        return preferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return minimumSize();
    }

}
