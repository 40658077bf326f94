/*
 * Makes any component look like a table cell, using the colors, borders and font of the current
 * look and feel. These values are read once, when the single shared instance is built, and kept in
 * final fields, so that instance does not follow later look-and-feel changes. styleComponent picks
 * the border from the editable and enabled flags. It picks the colors from the enabled, selected,
 * focus and stripe flags.
 */
package nortania;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Provides a default implementation for reading the style information from the UIManager.
 */
public final class DefaultCellStyler implements ComponentStyler {
    /**
     * Created by the first getInstance call and returned by every call after it.
     */
    private static ComponentStyler instance;

    private final Color tableForeground = UIManager.getColor("Table.foreground"); //$NON-NLS-1$
    private final Color inactiveForeground = UIManager.getColor("textInactiveText"); //$NON-NLS-1$
    private final Color selectedForeground = UIManager.getColor("Table.selectionForeground"); //$NON-NLS-1$

    private final Color unfocusedSelectedForeground;
    private final Color tableBackground = UIManager.getColor("Table.background"); //$NON-NLS-1$
    private final Color selectedBackground = UIManager.getColor("Table.selectionBackground"); //$NON-NLS-1$

    private final Color unfocusedSelectedBackground;
    private final Color stripedBackground;
    private final Border focusBorder;
    private final Border cellBorder;
    private final boolean opaque;
    private final Font font;

    public static ComponentStyler getInstance() {
        if (instance == null) {
            instance = new DefaultCellStyler();
        }
        return instance;
    }

    private DefaultCellStyler() {

        Color color = UIManager.getColor("Table.backgroundStriped"); //$NON-NLS-1$
        // Where the look and feel has no striped or unfocused-selection keys, the plain colors are
        // used instead. The stripe and unfocused branches then look the same as the normal ones.
        stripedBackground = color != null ? color : tableBackground;
        color = UIManager.getColor("Table.selectionBackgroundUnFocused"); //$NON-NLS-1$
        unfocusedSelectedBackground = color != null ? color : selectedBackground;
        color = UIManager.getColor("Table.selectionForegroundUnFocused"); //$NON-NLS-1$
        unfocusedSelectedForeground = color != null ? color : selectedForeground;

        focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder"); //$NON-NLS-1$
        // An empty border with the same insets as the focus border, so a cell's content keeps its
        // position when its border switches between the two. It is null when the look and feel
        // defines no focus border.
        cellBorder = focusBorder == null ? null : new EmptyBorder(focusBorder.getBorderInsets(null));
        font = UIManager.getFont("Table.font"); //$NON-NLS-1$
        // Components are transparent only when the look-and-feel class name contains ".quaqua.";
        // under every other look and feel they are opaque.
        opaque = !Strings.contains(UIManager.getLookAndFeel().getClass().getName(), ".quaqua."); //$NON-NLS-1$
    }

    public final void styleComponent(JComponent component, boolean enabled, boolean isSelected, boolean leadCell,
        boolean editable, boolean hasFocus, boolean useStripes) {
        component.setFont(font);
        component.setOpaque(opaque);
        // Only cells that are both editable and enabled get the visible focus border. All others
        // get the blank border with matching insets.
        if (editable && enabled) {
            component.setBorder(focusBorder);
        } else {
            component.setBorder(cellBorder);
        }
        // Disabled components ignore the selection and focus flags. They always get inactive text
        // on the plain or striped background.
        if (enabled) {
            if (!isSelected) {
                component.setForeground(tableForeground);
                component.setBackground(useStripes ? stripedBackground : tableBackground);
            } else if (hasFocus) {
                component.setForeground(selectedForeground);
                component.setBackground(selectedBackground);
            } else {
                component.setForeground(unfocusedSelectedForeground);
                component.setBackground(unfocusedSelectedBackground);
            }
        } else {
            component.setForeground(inactiveForeground);
            component.setBackground(useStripes ? stripedBackground : tableBackground);
        }
    }
}
