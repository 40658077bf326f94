/*
 * One layer of a CompositeIcon: an icon, a pixel offset, and a visibility flag that starts true.
 */
package nortania;

import javax.swing.Icon;

public final class IconLayer {
	int x;
	int y;
	boolean visible;
	Icon icon;

	IconLayer() {
		this.visible = true;
	}

	public final void setIcon(Icon icon) {
		this.icon = icon;
	}

	public final void setOffset(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
