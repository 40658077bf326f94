/*
 * Adds three diff background colors to the inherited color settings. Each color falls back to a
 * fixed default on first read, and all three are saved and loaded alongside the inherited values.
 */
package nortania;

import java.awt.Color;

public class DiffColorSettings extends ColorSettings implements ColorPalette {
	private static Color defaultAddedColor = new Color(190, 240, 190);
	private static Color defaultRemovedColor = new Color(200, 200, 255);
	private static Color defaultModifiedColor = new Color(255, 200, 200);
	private Color modifiedBackground;
	private Color addedBackground;
	private Color removedBackground;
	
	public DiffColorSettings () {
		;
	}
	
	/**
	 * Returns the modified color, 255,200,200 by default; getTextColor returns the added color and
	 * getBorderColor the removed one.
	 */
	public final Color getBackgroundColor () {
		// The default is stored into the field, so a later save writes it as though it had been
		// set.
		if (this.modifiedBackground == null) {
			this.modifiedBackground = defaultModifiedColor;
		}
		
		return this.modifiedBackground;
	}
	
	public final Color getTextColor () {
		if (this.addedBackground == null) {
			this.addedBackground = defaultAddedColor;
		}
		
		return this.addedBackground;
	}
	
	public final Color getBorderColor () {
		if (this.removedBackground == null) {
			this.removedBackground = defaultRemovedColor;
		}
		
		return this.removedBackground;
	}
	
	public final void setModifiedBackground (Color color) {
		this.modifiedBackground = color;
	}
	
	public final void setAddedBackground (Color color) {
		this.addedBackground = color;
	}
	
	public final void setRemovedBackground (Color color) {
		this.removedBackground = color;
	}
	
	public void save (SettingsWriter out) {
		if (out == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			// The inherited values are written first and then the three colors under their own
			// keys; load reads them in the same order.
			super.save(out);
			TeeLogFactory.putColor(out, "backgroundModified", this.modifiedBackground);
			TeeLogFactory.putColor(out, "backgroundAdded", this.addedBackground);
			TeeLogFactory.putColor(out, "backgroundRemoved", this.removedBackground);
		}
	}
	
	/**
	 * Absent keys load as null, so the next getter falls back to the default again.
	 */
	public void load (Settings settings) throws SettingsException {
		if (settings == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			super.load(settings);
			this.modifiedBackground = TeeLogFactory.getColor(settings, "backgroundModified", (Color)null);
			this.addedBackground = TeeLogFactory.getColor(settings, "backgroundAdded", (Color)null);
			this.removedBackground = TeeLogFactory.getColor(settings, "backgroundRemoved", (Color)null);
		}
	}
}
