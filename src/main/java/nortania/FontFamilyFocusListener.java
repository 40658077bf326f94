/*
 * Fills the font family combo on its first focus gain. It fetches two font lists from
 * FixedFontDetector, merges them into one list, restores the previously selected family, and sets
 * the size of the first list as the renderer's separator index. It then removes itself, so the
 * lookup runs only once.
 */
package nortania;

import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

final class FontFamilyFocusListener extends FocusAdapter
{
    private FontSettingsPanel panel;
    private JComboBox combo;
    private FontListRenderer fontModel;

    FontFamilyFocusListener(FontSettingsPanel panel, JComboBox combo, FontListRenderer fontModel) {
        this.panel = panel;
        this.combo = combo;
        this.fontModel = fontModel;
    }

    @Override
    public final void focusGained(FocusEvent evt) {
        Cursor prevCursor = combo.getCursor();
        combo.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Suppresses FontSettingsPanel.onValue while the items are replaced, so no preview refresh
        // runs mid-update.
        panel.updating = true;
        try {
            List[] fonts = FixedFontDetector.getFixedFonts();
            List allFonts = new ArrayList(fonts[0].size() + fonts[1].size());
            allFonts.addAll(fonts[0]);
            allFonts.addAll(fonts[1]);
            String currentFont = (String) panel.fontFamilyField.getNonNullItem();
            panel.fontFamilyField.setItems(allFonts);
            panel.fontFamilyField.setSelectedItem2(currentFont);
            // E.g. with 12 fonts in fonts[0], the separator index is 12, the first entry of the
            // second list.
            fontModel.setSeparatorIndex(fonts[0].size());
            combo.removeFocusListener(this);
            combo.setMaximumRowCount(20);
        } finally {
            // The finally block clears the flag and restores the cursor even if the font lookup
            // throws.
            panel.updating = false;
            combo.setCursor(prevCursor);
        }
    }
}
