/*
 * Adds a conflict highlight color to the diff color settings and stores it under
 * "backgroundConflict" next to the inherited colors.
 */
package nortania;

import java.awt.Color;

public final class ConflictColorOptions extends DiffColorSettings implements ColorScheme3 {
    private Color conflictColor;

    public final Color getColor() {
        // Lazy default, light red (255, 170, 170), used until a color is set or loaded.
        if (this.conflictColor == null) {
            this.conflictColor = new Color(255, 170, 170);
        }

        return this.conflictColor;
    }

    public final void setConflictColor(Color color) {
        this.conflictColor = color;
    }

    @Override
    public final void save(SettingsWriter writer) {
        if (writer == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            super.save(writer);
            TeeLogFactory.putColor(writer, "backgroundConflict", this.conflictColor);
        }
    }

    @Override
    public final void load(Settings settings) throws SettingsException {
        if (settings == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            super.load(settings);
            // If this yields null, getColor falls back to the default on its next call.
            this.conflictColor = TeeLogFactory.getColor(settings, "backgroundConflict", (Color) null);
        }
    }
}
