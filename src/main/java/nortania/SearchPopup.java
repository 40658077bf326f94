/*
 * Floating search box shown on a layered pane's popup layer for type-ahead search. Key events are
 * handed to the embedded text field; when the field consumes one, the popup searches again through
 * the owner, starting near the currently selected row, and selects the row found. The text turns
 * the highlight color while nothing matches. close takes the popup off the layer and repaints it.
 */
package nortania;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

final class SearchPopup extends JPanel {

    private final Color highlightColor = Color.RED;
    private final Color normalColor = UIManager.getColor("ToolTip.foreground");
    private final SearchTextField searchField;
    private final TypeAheadHandler owner;
    private final JLayeredPane layer;

    public SearchPopup(final TypeAheadHandler owner, final JLayeredPane layer, String pattern, int initialRow) {
        Log2.checkNotNull(owner);
        Log2.checkNotNull(layer);
        this.owner = owner;
        this.layer = layer;
        this.searchField = new SearchTextField(owner);
        searchField.setText(pattern);
        // POPUP_LAYER puts the box above the regular content of the layered pane.
        layer.add(this, JLayeredPane.POPUP_LAYER);
        setBorder(UIManager.getBorder("ToolTip.border"));
        setOpaque(true);
        setBackground(UIManager.getColor("ToolTip.background"));
        GridBuilder builder = new GridBuilder(this);
        builder.addRow();
        builder.add(new JLabel("Search For:"), 0, builder.addColumn());
        builder.finishRow();
        builder.add(searchField, 0, builder.addColumn());
        // Starting one before initialRow with a forward step makes initialRow itself the first row
        // tested.
        initialRow = owner.findMatchIndex(pattern, initialRow - 1, 1);
        selectRow(initialRow);
    }

    @Override
    public final void processKeyEvent(final KeyEvent e) {
        Object oldSource = e.getSource();
        e.setSource(searchField);
        try {
            searchField.processKeyEvent(e);
        } finally {
            e.setSource(oldSource);
        }
        // Only keys the field consumed lead to a new search; keys it left unconsumed return here
        // with the selection unchanged.
        if (e.isConsumed()) {
            // A popup that has already been taken off its layer runs no search.
            if (getParent() == null) {
                return;
            }
            int k = e.getKeyCode();
            SearchPopup popup = this;
            int row;
            // Up and Down step from the selected row to the previous or next match; Home starts
            // before row 0 going forward, End starts at 0 going backward so the search wraps to
            // the last row first; any other consumed key tests the selected row itself first, so
            // typing keeps the current row while it still matches.
            if (k == KeyEvent.VK_UP) {
                row = popup.findMatch(popup.owner.getPopupWidth(), -1);
            } else if (k == KeyEvent.VK_DOWN) {
                row = popup.findMatch(popup.owner.getPopupWidth(), 1);
            } else if (k == KeyEvent.VK_HOME) {
                row = popup.findMatch(-1, 1);
            } else if (k == KeyEvent.VK_END) {
                row = popup.findMatch(0, -1);
            } else {
                row = popup.findMatch(popup.owner.getPopupWidth() - 1, 1);
            }
            popup.selectRow(row);
        }
    }

    public final void refreshMatch() {
        selectRow(findMatch(this.owner.getPopupWidth() - 1, 1));
    }

    private int findMatch(int firstRow, int direction) {
        // Starts below -1 are raised to -1, so a forward step always begins at row 0 or later.
        int startRow = Math.max(firstRow, -1);
        return owner.findMatchIndex(this.searchField.getText(), startRow, direction);
    }

    private void selectRow(int row) {
        // A negative row means no match: the selection stays as it was and only the text color
        // changes.
        if (row < 0) {
            this.searchField.setForeground(highlightColor);
        } else {
            this.searchField.setForeground(normalColor);
            owner.applySuggestion(row);
        }
        // The box is sized by hand from its preferred size so it follows the length of the typed
        // text.
        this.setSize(getPreferredSize());
        this.revalidate();
    }

    public final void close() {
        layer.remove(this);
        layer.revalidate();
        layer.repaint();
    }

}
