/*
 * Renders the look-and-feel check box icon once for each combination of checked and enabled at
 * class load, and serves the four images through one shared instance. The images are fixed when
 * the class initialises, so a look and feel installed later does not change them.
 */
package nortania;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;

public final class CheckBoxIcons implements CheckIconSource {
	
	@NotNull
	private static final Icon checkedIcon = createCheckIcon(true, true);

	@NotNull		
	private static final Icon uncheckedIcon = createCheckIcon(false, true);

	@NotNull
	private static final Icon checkedDisabledIcon = createCheckIcon(true, false);
	
	@NotNull
	private static final Icon uncheckedDisabledIcon = createCheckIcon(false, false);

	@NotNull
	private static final CheckBoxIcons sharedInstance = new CheckBoxIcons();
	
	@NotNull
	public static CheckBoxIcons getInstance() {
		return sharedInstance;
	}

	@NotNull
	@Override
	public final Icon getIcon(Object source, boolean enabled, boolean checked) {
		if (enabled) {
			if (checked) {
				return checkedIcon;
			}
			
			return uncheckedIcon;
		}
		
		if (checked) {
			return checkedDisabledIcon;
		}
		
		return uncheckedDisabledIcon;
	}

	@NotNull
	private static Icon createCheckIcon(boolean checked, boolean enabled) {

		// The look-and-feel icon is painted for a configured check box.

		@NotNull
		final Icon baseIcon = UIManager.getIcon("CheckBox.icon");

		@NotNull
		final BufferedImage image = new BufferedImage(baseIcon.getIconWidth(), baseIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);

		// The look-and-feel icon reads the selected and enabled state from the component it paints
		// for. This check box only carries that state and is never added to a container.
		final JCheckBox box = new JCheckBox();
		box.setBorderPaintedFlat(true);
		box.setSelected(checked);
		box.setEnabled(enabled);

		final Graphics2D graphics = image.createGraphics();
		try {
			baseIcon.paintIcon(box, graphics, 0, 0);
		}
		finally {
			graphics.dispose();
		}
		
		return new ImageIcon(image);
	}
	
}
