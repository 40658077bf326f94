/*
 * Base tree cell renderer that paints through a private JLabel. Each paint sizes the label, fills
 * a background taken from TreeColors.DEFAULT and paints the label. It then resets the label to the
 * plain border, the default foreground and no icon for the next paint. repaint and
 * firePropertyChange are overridden with empty bodies, so they trigger no repaint or property
 * event.
 */
package nortania;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeCellRenderer;

/**
 * Base component renderer for trees.
 * Paints the background and a label with the default tree colors.
 */
public abstract class TreeNodeRenderer extends JComponent implements TreeCellRenderer {

    /**
     * Paints the background and the label, then resets the label.
     */
    @Override
    public final void paint(Graphics graphics) {
        super.paint(graphics);

        // Painting is expected on the event dispatch thread; SwingThreads.assertEdt fails or logs
        // when it is not.
        SwingThreads.assertEdt();

        label.setBorder(paddedBorder);
        label.setIcon(null);
        // A placeholder text gives the label the preferred size of one text line; the text is then
        // cleared, but that size is kept.
        label.setText("Dummy");
        label.setSize(label.getPreferredSize());
        label.setText(null);

        int offset = 0;
        final Icon icon = label.getIcon();
        if (icon != null) {
            offset = icon.getIconWidth() + Math.max(0,
                                                    label.getIconTextGap() - 1);
        }
        final Color originalBackground = painter.getBackground(false, false, false,
                                                               null);
        if (originalBackground != null) {
            graphics.setColor(originalBackground);
            // The fill leaves the rightmost pixel column unpainted: with width 100 and offset 0 it
            // covers x 0 to 98.
            graphics.fillRect(offset, 0,
                              getWidth() - (1 + offset),
                              getHeight());
        }

        label.paint(graphics);

        // After painting, the label goes back to the plain border, the default foreground and no
        // icon, ready for the next paint.
        label.setBorder(plainBorder);
        label.setForeground(painter.getForeground(false, false,
                                                  false, null));
        label.setIcon(null);

    }

    /** Intentionally does nothing. */
    @Override
    public final void repaint(long tm, int x, int y, int width, int height) {
    }

    /** Intentionally does nothing. */
    @Override
    protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    }

    /**
     * Always returns the empty string.
     */
    public final String emptyText() {
        return new StringBuffer().toString().trim();
    }

    private final TreeColors painter = TreeColors.DEFAULT;
    private final JLabel label = new JLabel();

    /**
     * The padded border adds 2 pixels of left inset during paint; both borders keep 1 pixel at the
     * bottom.
     */
    private static final EmptyBorder paddedBorder = new EmptyBorder(0, 2, 1, 0); // t, l, b, r
    private static final EmptyBorder plainBorder = new EmptyBorder(0, 0, 1, 0); // t, l, b, r

    public TreeNodeRenderer() {
        // Uses the look-and-feel tree font so the text matches ordinary tree rows.
        label.setFont(UIManager.getFont("Tree.font"));
        label.setBorder(plainBorder);
    }

}//end of class
