/*
 * Icon of fixed size that paints IconLayer objects in the order addLayer created them, so later
 * layers draw over earlier ones. Callers add a layer and then set its icon and offset; the
 * returned layer is the one in the list, so later changes show on the next paint.
 */
package nortania;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public final class CompositeIcon implements Icon {
	private final List layers;
	private final int width;
	private final int height;

	public CompositeIcon(final int width, final int height) {
		this.layers = new ArrayList();
		this.width = width;
		this.height = height;
	}

	public final void paintIcon(final Component component, final Graphics graphics, final int x, final int y) {
		for (final IconLayer iconLayer : (List<IconLayer>)this.layers) {
			final IconLayer iconLayer2;
			if ((iconLayer2 = iconLayer).icon == null) continue;
			if (!iconLayer2.visible) continue;
			// The translate shifts the layer by its offset while the caller's x and y pass through
			// unchanged; the finally block undoes the shift even if painting throws, so each layer
			// starts from the original origin.
			graphics.translate(iconLayer2.x, iconLayer2.y);
			try {
				iconLayer2.icon.paintIcon(component, graphics, x, y);
			} finally {
				graphics.translate(-iconLayer2.x, -iconLayer2.y);
			}
		}
	}

	/**
	 * The size comes from the constructor; layers and their offsets are never measured.
	 */
	public final int getIconWidth() {
		return this.width;
	}

	public final int getIconHeight() {
		return this.height;
	}

	public final IconLayer addLayer() {
		final IconLayer layer = new IconLayer();
		this.layers.add(layer);
		return layer;
	}
}
