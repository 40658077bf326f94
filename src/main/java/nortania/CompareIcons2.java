package nortania;

import java.awt.image.BufferedImage;
import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons for taking changes from one side of a comparison to the other, loaded from
 * "/images/compare/" when the class initializes. A missing image is logged and replaced by a blank
 * image of the size the icon is used at.
 */
public final class CompareIcons2 {

	private static final Log LOG = LogManager.getLog("q.icons");

	private static final Icon takeLeftIcon = loadIcon("take-left.png", 24, 24);
	private static final Icon takeRightIcon = loadIcon("take-right.png", 24, 24);

	/**
	 * Block markers are drawn 12 pixels wide in the connector strip between the panes.
	 */
	private static final Icon blockTakeLeftIcon = loadIcon("block-take-left.png", 12, 12);
	private static final Icon blockTakeRightIcon = loadIcon("block-take-right.png", 12, 12);
	private static final Icon blockDiscardIcon = loadIcon("block-discard.png", 12, 12);

	private CompareIcons2() {
	}

	private static ImageIcon loadIcon(String path, int width, int height) {
		try {
			return ComponentUtils.loadIcon("/images/compare/" + path);
		}
		catch (MissingResourceException e) {
			LOG.warn("Image " + e.getKey() + " is missing; a blank image is used instead");
			return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
		}
	}

	public static Icon getTakeLeftIcon() {
		return takeLeftIcon;
	}

	public static Icon getTakeRightIcon() {
		return takeRightIcon;
	}

	public static Icon getBlockTakeLeftIcon() {
		return blockTakeLeftIcon;
	}

	public static Icon getBlockTakeRightIcon() {
		return blockTakeRightIcon;
	}

	public static Icon getBlockDiscardIcon() {
		return blockDiscardIcon;
	}
}
