/*
 * Adapts the string-based EncodingSettingsPanel to EncodingSetting. A null string maps to the
 * empty setting and back again, and any other string maps to a setting holding that string.
 */
package nortania;

import javax.swing.JComponent;

public final class EncodingPanel {
    private final EncodingSettingsPanel panel = new EncodingSettingsPanel();

    public final EncodingSetting getEncoding() {
        String s;
        if ((s = this.panel.getEncoding()) != null) {
            return EncodingSetting.of(s);
        } else {
            return EncodingSetting.empty();
        }
    }

    public final void setEncoding(EncodingSetting setting) {
        String s;
        if (setting != null) {
            s = setting.getPath();
        } else {
            s = null;
        }

        this.panel.setEncoding(s);
    }

    public final JComponent createComponent() {
        return this.panel.buildPanel(new ComponentHeader());
    }
}
